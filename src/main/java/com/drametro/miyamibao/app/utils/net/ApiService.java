package com.drametro.miyamibao.app.utils.net;

import com.drametro.miyamibao.app.bean.AchievementBean;
import com.drametro.miyamibao.app.bean.CheckChildBean;
import com.drametro.miyamibao.app.bean.ChildCenterBean;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.bean.ChildChoiceBean;
import com.drametro.miyamibao.app.bean.ChildGrowUpBean;
import com.drametro.miyamibao.app.bean.ClassCheckDetailBean;
import com.drametro.miyamibao.app.bean.ClassDetailInfoBean;
import com.drametro.miyamibao.app.bean.ClassStudentIndexBean;
import com.drametro.miyamibao.app.bean.CompleteChildInfoBean;
import com.drametro.miyamibao.app.bean.GameAssignmentStatusBean;
import com.drametro.miyamibao.app.bean.GameClassifiesBean;
import com.drametro.miyamibao.app.bean.GameHomeBean;
import com.drametro.miyamibao.app.bean.GameTaskListBean;
import com.drametro.miyamibao.app.bean.GameThemeBean;
import com.drametro.miyamibao.app.bean.GameWeekZipsBean;
import com.drametro.miyamibao.app.bean.GuestInfoBean;
import com.drametro.miyamibao.app.bean.HomeGameClassifyBean;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.bean.HomeUpdateAdsBean;
import com.drametro.miyamibao.app.bean.HomegardenNoticeInfoBean;
import com.drametro.miyamibao.app.bean.JoinClassBean;
import com.drametro.miyamibao.app.bean.JoinClassNewBean;
import com.drametro.miyamibao.app.bean.LogoutBean;
import com.drametro.miyamibao.app.bean.MeFragmentBean;
import com.drametro.miyamibao.app.bean.MoreRecordingProgressBean;
import com.drametro.miyamibao.app.bean.MusicListenBean;
import com.drametro.miyamibao.app.bean.MusicListenMoreBean;
import com.drametro.miyamibao.app.bean.MusicListenMoreDetailsBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.NoticeBean;
import com.drametro.miyamibao.app.bean.ParentGuideBean;
import com.drametro.miyamibao.app.bean.ParentIndexBean;
import com.drametro.miyamibao.app.bean.ParentNewIndexBean;
import com.drametro.miyamibao.app.bean.PrepareIndexBean;
import com.drametro.miyamibao.app.bean.RecordHomeBean;
import com.drametro.miyamibao.app.bean.RecordIndexBean;
import com.drametro.miyamibao.app.bean.RongCloudTokenBean;
import com.drametro.miyamibao.app.bean.SaveEditChildBean;
import com.drametro.miyamibao.app.bean.SmsCodeState;
import com.drametro.miyamibao.app.bean.StarNumBean;
import com.drametro.miyamibao.app.bean.TeacherAddressBean;
import com.drametro.miyamibao.app.bean.TeacherStudentsInfoBean;
import com.drametro.miyamibao.app.bean.UpDataAPPBean;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.bean.UserNotificationListBean;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.bean.WeekRankBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call the app makes to its server.
 * <p>
 * Conventions (the server replacement follows them):
 * <ul>
 * <li>The server root is {@link ApiConfig#getServerUrl()}: the System property {@code app.server.url},
 * default {@code http://127.0.0.1:8080/}, read each time {@link RetrofitClient#createApi()} is called.</li>
 * <li>Every call is a form POST ({@code application/x-www-form-urlencoded}) to {@code <root>api/<methodName>},
 * one form field per argument with the name given in its {@code @Field}; a call without arguments is a
 * POST without a body. A null argument is left out of the form.</li>
 * <li>Every answer is a JSON object read by Gson into the bean named in {@code Call<...>}; the JSON names
 * are the bean's field names (getter {@code getStudent_id()} reads {@code "student_id"}). Most beans
 * carry {@code status} (1 = success), {@code code} (0 = success; 2 and 3 = bad or expired token, the app
 * signs the user out) and {@code message}. One name differs from its field: HomeStudyInfoBean's
 * {@code data.class} (field {@code classX}). Fields the screens set themselves ({@code is_select},
 * {@code ifCheck}, {@code selected}) need not be sent.</li>
 * <li>Callbacks run on the main thread.</li>
 * <li>Uploads: {@link ApiConfig#uploadPic()} = {@code <root>api/upload}. The callers send a multipart POST
 * themselves (OkHttp) with the parts {@code file_name} (the file) and {@code token}; they read the answer
 * with fastjson as EditInformationBean: {@code status} (1 = stored), {@code code}, {@code message},
 * {@code data.url} (where the file is served) and {@code data.storage_id}.</li>
 * <li>Files the server serves: {@code <root>files/<name>}.</li>
 * </ul>
 * The form fields of each call are its {@code @Field} names; the JSON it answers is the bean in its {@code Call}.
 */
public interface ApiService {

    /** Launch picture and voice for the next start. */
    @POST("api/parentGuide")
    Call<ParentGuideBean> parentGuide();

    /** Sends an SMS sign-in code to the phone. */
    @FormUrlEncoded
    @POST("api/getSmsCode")
    Call<SmsCodeState> getSmsCode(@Field("phone") String phone);

    /** Sign-in with the phone and the SMS code. */
    @FormUrlEncoded
    @POST("api/login")
    Call<UserInfoBean> login(@Field("phone") String phone, @Field("code") String code,
                             @Field("device_id") String deviceId);

    /** Guest sign-in by device. */
    @FormUrlEncoded
    @POST("api/guestAuth")
    Call<GuestInfoBean> guestAuth(@Field("device_id") String deviceId, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("api/logout")
    Call<LogoutBean> logout(@Field("token") String token);

    /** Onboarding step and data. */
    @FormUrlEncoded
    @POST("api/prepareIndex")
    Call<PrepareIndexBean> prepareIndex(@Field("token") String token);

    /** Saves an onboarding step: prepareData is the Base64 of the JSON of a PrepareBean. */
    @FormUrlEncoded
    @POST("api/prepareCreate")
    Call<NormalBean> prepareCreate(@Field("token") String token, @Field("create_from") int createFrom,
                                   @Field("prepare_data") String prepareData);

    /** How many children the user has. */
    @FormUrlEncoded
    @POST("api/studentCheck")
    Call<CheckChildBean> studentCheck(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/studentSelect")
    Call<ChildChoiceBean> studentSelect(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/selectSave")
    Call<SaveEditChildBean> selectSave(@Field("token") String token, @Field("student_id") String studentId,
                                       @Field("student_name") String studentName,
                                       @Field("student_birthday") String studentBirthday,
                                       @Field("student_gender") int studentGender,
                                       @Field("student_thumb") String studentThumb);

    @FormUrlEncoded
    @POST("api/getUserStudentsList")
    Call<ChildCenterListBean> getUserStudentsList(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/getGuestStudentsList")
    Call<ChildCenterListBean> getGuestStudentsList(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/addUserStudents")
    Call<ChildCenterBean> addUserStudents(@Field("token") String token, @Field("student_name") String studentName,
                                          @Field("student_gender") int studentGender,
                                          @Field("student_birthday") String studentBirthday);

    @FormUrlEncoded
    @POST("api/addGuestStudents")
    Call<ChildCenterBean> addGuestStudents(@Field("token") String token, @Field("student_name") String studentName,
                                           @Field("student_gender") int studentGender,
                                           @Field("student_birthday") String studentBirthday);

    @FormUrlEncoded
    @POST("api/editUserStudent")
    Call<ChildCenterBean> editUserStudent(@Field("student_id") String studentId, @Field("token") String token,
                                          @Field("student_name") String studentName,
                                          @Field("student_gender") int studentGender,
                                          @Field("student_birthday") String studentBirthday,
                                          @Field("student_thumb") String studentThumb);

    @FormUrlEncoded
    @POST("api/editGuestStudent")
    Call<ChildCenterBean> editGuestStudent(@Field("student_id") String studentId, @Field("token") String token,
                                           @Field("student_name") String studentName,
                                           @Field("student_gender") int studentGender,
                                           @Field("student_birthday") String studentBirthday);

    @FormUrlEncoded
    @POST("api/deleteUserStudent")
    Call<ChildCenterBean> deleteUserStudent(@Field("student_id") String studentId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/deleteGuestStudent")
    Call<ChildCenterBean> deleteGuestStudent(@Field("student_id") String studentId, @Field("token") String token);

    /** Completes the child's profile after sign-in. */
    @FormUrlEncoded
    @POST("api/completeChildInfo")
    Call<CompleteChildInfoBean> completeChildInfo(@Field("token") String token, @Field("student_id") String studentId,
                                                  @Field("student_name") String studentName,
                                                  @Field("student_birthday") String studentBirthday,
                                                  @Field("student_gender") int studentGender,
                                                  @Field("student_thumb") String studentThumb);

    @FormUrlEncoded
    @POST("api/saveChildName")
    Call<CompleteChildInfoBean> saveChildName(@Field("token") String token, @Field("student_id") String studentId,
                                              @Field("student_name") String studentName);

    /** Parent's avatar and name. */
    @FormUrlEncoded
    @POST("api/parentUpdate")
    Call<NormalBean> parentUpdate(@Field("token") String token, @Field("parent_avatar") String parentAvatar,
                                  @Field("parent_name") String parentName);

    /** The class a join code belongs to. */
    @FormUrlEncoded
    @POST("api/classCheckDetail")
    Call<ClassCheckDetailBean> classCheckDetail(@Field("token") String token, @Field("class_code") String classCode);

    @FormUrlEncoded
    @POST("api/join")
    Call<JoinClassBean> join(@Field("token") String token, @Field("student_id") String studentId,
                             @Field("class_code") int classCode);

    /** Joins the child to the class of a code (VerifyCodeActivity). */
    @FormUrlEncoded
    @POST("api/code")
    Call<JoinClassBean> code(@Field("token") String token, @Field("student_id") String studentId,
                             @Field("class_code") String classCode);

    /** Joins the current child by class code (game home). */
    @FormUrlEncoded
    @POST("api/joinNew")
    Call<JoinClassNewBean> joinNew(@Field("token") String token, @Field("class_code") String classCode);

    @FormUrlEncoded
    @POST("api/leave")
    Call<JoinClassBean> leave(@Field("token") String token, @Field("student_id") String studentId,
                              @Field("class_id") String classId);

    /** Children of a class, to claim one. */
    @FormUrlEncoded
    @POST("api/studentClassSelect")
    Call<ClassStudentIndexBean> studentClassSelect(@Field("token") String token, @Field("class_id") String classId,
                                                   @Field("class_code") int classCode);

    @FormUrlEncoded
    @POST("api/getTeacherStudentsInfo")
    Call<TeacherStudentsInfoBean> getTeacherStudentsInfo(@Field("token") String token,
                                                         @Field("class_id") String classId);

    /** Old parent settings. */
    @FormUrlEncoded
    @POST("api/index")
    Call<ParentIndexBean> index(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/guestIndex")
    Call<ParentIndexBean> guestIndex(@Field("token") String token);

    /** New parent settings. */
    @FormUrlEncoded
    @POST("api/newIndex")
    Call<ParentNewIndexBean> newIndex(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/guestNewIndex")
    Call<ParentNewIndexBean> guestNewIndex(@Field("token") String token);

    /** Selects a setting option. */
    @FormUrlEncoded
    @POST("api/set")
    Call<NormalBean> set(@Field("ext_id") String extId, @Field("token") String token);

    /** Me tab. */
    @FormUrlEncoded
    @POST("api/myIndex")
    Call<MeFragmentBean> myIndex(@Field("token") String token);

    /** Mobile data switch: "0" or "1". */
    @FormUrlEncoded
    @POST("api/settingWifi")
    Call<NormalBean> settingWifi(@Field("token") String token, @Field("wifi_status") String wifiStatus);

    @FormUrlEncoded
    @POST("api/addUserQueFeedback")
    Call<LogoutBean> addUserQueFeedback(@Field("token") String token, @Field("storage_id") String storageId,
                                        @Field("type") String type, @Field("content") String content,
                                        @Field("os_version") String osVersion, @Field("platform") String platform,
                                        @Field("app_version") String appVersion,
                                        @Field("device_model") String deviceModel,
                                        @Field("student_id") String studentId, @Field("app_type") String appType);

    /** Update or ad popup of the main screen. */
    @FormUrlEncoded
    @POST("api/getHomeAppUpdateOrAds")
    Call<HomeUpdateAdsBean> getHomeAppUpdateOrAds(@Field("token") String token, @Field("class_id") String classId);

    /** Reports that the update (type 1) or ad (type 2) popup with this mark was closed or opened. */
    @FormUrlEncoded
    @POST("api/setHomeUpdateAdsEvent")
    Call<NormalBean> setHomeUpdateAdsEvent(@Field("token") String token, @Field("type") int type,
                                           @Field("mark") String mark);

    @POST("api/updateAPP")
    Call<UpDataAPPBean> updateAPP();

    @FormUrlEncoded
    @POST("api/getHomeStudyInfo")
    Call<HomeStudyInfoBean> getHomeStudyInfo(@Field("token") String token);

    /** Game zips of the class's week, downloaded in the background. */
    @FormUrlEncoded
    @POST("api/getWeekTaskZips")
    Call<GameWeekZipsBean> getWeekTaskZips(@Field("token") String token, @Field("class_id") String classId);

    @FormUrlEncoded
    @POST("api/getHomegardenNoticeInfo")
    Call<HomegardenNoticeInfoBean> getHomegardenNoticeInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/getTeacherList")
    Call<TeacherAddressBean> getTeacherList(@Field("token") String token);

    /** Teacher notifications, paged. */
    @FormUrlEncoded
    @POST("api/getParentNoticeListInfo")
    Call<UserNotificationListBean> getParentNoticeListInfo(@Field("token") String token, @Field("page") String page);

    /** Notice confirm: type "1" confirmed, "2" has a question. */
    @FormUrlEncoded
    @POST("api/getConfirmQuestionedStatus")
    Call<RongCloudTokenBean> getConfirmQuestionedStatus(@Field("token") String token,
                                                        @Field("notice_id") String noticeId,
                                                        @Field("type") String type);

    /** Parent notices (game home). */
    @FormUrlEncoded
    @POST("api/notice")
    Call<NoticeBean> notice(@Field("token") String token);

    /** Growth record. */
    @FormUrlEncoded
    @POST("api/recordIndex")
    Call<RecordHomeBean> recordIndex(@Field("token") String token, @Field("student_id") String studentId);

    @FormUrlEncoded
    @POST("api/recordGuestIndex")
    Call<RecordIndexBean> recordGuestIndex(@Field("token") String token, @Field("student_id") String studentId);

    @FormUrlEncoded
    @POST("api/recordGuestIndexForClass")
    Call<ClassDetailInfoBean> recordGuestIndexForClass(@Field("token") String token,
                                                       @Field("student_id") String studentId,
                                                       @Field("class_id") String classId);

    /** Progress and data pages, paged. */
    @FormUrlEncoded
    @POST("api/getUserMoreRecordingList")
    Call<MoreRecordingProgressBean> getUserMoreRecordingList(@Field("token") String token,
                                                             @Field("student_id") String studentId,
                                                             @Field("page") String page);

    @FormUrlEncoded
    @POST("api/getGuestMoreRecordingList")
    Call<MoreRecordingProgressBean> getGuestMoreRecordingList(@Field("token") String token,
                                                              @Field("student_id") String studentId,
                                                              @Field("page") String page);

    /** Medals of one tab. */
    @FormUrlEncoded
    @POST("api/medalIndex")
    Call<AchievementBean> medalIndex(@Field("token") String token, @Field("type") String type);

    /** Grow-up list of the older grow-up tab. */
    @FormUrlEncoded
    @POST("api/eventmessageList")
    Call<ChildGrowUpBean> eventmessageList(@Field("token") String token, @Field("student_id") String studentId,
                                           @Field("time") String time);

    @FormUrlEncoded
    @POST("api/eventmessagePull")
    Call<StarNumBean> eventmessagePull(@Field("token") String token, @Field("student_id") String studentId);

    @FormUrlEncoded
    @POST("api/eventmessagePush")
    Call<NormalBean> eventmessagePush(@Field("token") String token, @Field("student_id") String studentId,
                                      @Field("event_id") String eventId);

    @FormUrlEncoded
    @POST("api/studyDetele")
    Call<NormalBean> studyDetele(@Field("token") String token, @Field("student_id") String studentId,
                                 @Field("type") int type);

    @FormUrlEncoded
    @POST("api/getHomeGameClassify")
    Call<HomeGameClassifyBean> getHomeGameClassify(@Field("token") String token);

    /** Weekly assignment map of the class. */
    @FormUrlEncoded
    @POST("api/getWeekAssignment")
    Call<WeekAssignmentBean> getWeekAssignment(@Field("token") String token, @Field("class_id") String classId);

    @FormUrlEncoded
    @POST("api/getGameAssignmentStatus")
    Call<GameAssignmentStatusBean> getGameAssignmentStatus(@Field("token") String token,
                                                           @Field("assignment_id") String assignmentId);

    @FormUrlEncoded
    @POST("api/getWeekRank")
    Call<WeekRankBean> getWeekRank(@Field("token") String token, @Field("class_id") String classId);

    /** Sub-topics of a subject. */
    @FormUrlEncoded
    @POST("api/getGameClassifies")
    Call<GameClassifiesBean> getGameClassifies(@Field("token") String token, @Field("category_id") String categoryId);

    /** Games of a subject's sub-topic, paged by creation time. */
    @FormUrlEncoded
    @POST("api/getGameClassifiesDetails")
    Call<WeekAssignmentBean> getGameClassifiesDetails(@Field("token") String token, @Field("class_id") String classId,
                                                      @Field("category_id") String categoryId,
                                                      @Field("goal_id") int goalId,
                                                      @Field("create_time") String createTime);

    @FormUrlEncoded
    @POST("api/getGameTaskList")
    Call<GameTaskListBean> getGameTaskList(@Field("token") String token, @Field("tasks_id") String tasksId);

    @FormUrlEncoded
    @POST("api/getGameHomeUserData")
    Call<GameHomeBean> getGameHomeUserData(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/getUserThemeGame")
    Call<GameThemeBean> getUserThemeGame(@Field("token") String token, @Field("student_id") String studentId,
                                         @Field("category_id") int categoryId);

    @FormUrlEncoded
    @POST("api/getGuestThemeGame")
    Call<GameThemeBean> getGuestThemeGame(@Field("token") String token, @Field("student_id") String studentId,
                                          @Field("category_id") int categoryId);

    /** Game evidence: type 1 screenshot, 2 photo, 3 voice; url from the upload. */
    @FormUrlEncoded
    @POST("api/taskinteractivesave")
    Call<NormalBean> taskinteractivesave(@Field("token") String token, @Field("game_id") String gameId,
                                         @Field("type") int type, @Field("url") String url);

    /** Music catalogue for a class grade. */
    @FormUrlEncoded
    @POST("api/getMusicListenList")
    Call<MusicListenBean> getMusicListenList(@Field("token") String token, @Field("class_grade") int classGrade);

    @FormUrlEncoded
    @POST("api/getMusicListenMoreList")
    Call<MusicListenMoreBean> getMusicListenMoreList(@Field("token") String token,
                                                     @Field("category_id") int categoryId,
                                                     @Field("class_grade") int classGrade);

    @FormUrlEncoded
    @POST("api/getMusicListenMoreDetails")
    Call<MusicListenMoreDetailsBean> getMusicListenMoreDetails(@Field("token") String token,
                                                               @Field("type_id") String typeId,
                                                               @Field("category_id") int categoryId,
                                                               @Field("class_grade") int classGrade);
}
