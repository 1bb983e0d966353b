/*
 * Shows a child's growth-record home screen and loads it through one of two server requests,
 * chosen by whether the stored user verify token is empty. With no token, initViewSetData calls
 * initGuestData, which fetches a RecordIndexBean with the guest token; with a token it calls
 * initDate, which fetches a RecordHomeBean and also fills the report block, the class-join title
 * control and the paid or unpaid panels. Each load stores its response in a field, and
 * onViewClicked later reads those fields for task URLs, payment state and package id, so a click
 * works from whatever the last load left there. onActivityResult reloads the screen according to
 * the returned result code. onResume and onPause bracket the visible time, which is sent as an
 * analytics event.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.RecordHomeBean;
import com.drametro.miyamibao.app.bean.RecordIndexBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.game.GamePayH5Activity;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.circleprogressview.WaveProgress;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe :   成长档案主页
 */
public class HomeRecordActivity extends AbstractActivity {


    /**
     * Marker that onActivityResult passes to initDate for result code 1030. initDate compares its
     * argument to this text, and only on a match with student_pay 0 does a reload open the payment
     * page again.
     */
    private String recordPay="pay";
    @BindView(R.id.cw_mouth_report_green)
    WaveProgress cwMouthReportGreen;
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    /**
     * Each game tile is an image, a label and a container (llShowRecordingGame1 to 4), filled from
     * progress list indices 0 to 3. Both loads hide all four containers and then show only those
     * the list has entries for.
     */
    @BindView(R.id.iv_show_recording_game1)
    ImageView ivShowRecordingGame1;
    @BindView(R.id.tv_show_recording_game1)
    TextView tvShowRecordingGame1;
    @BindView(R.id.iv_show_recording_game2)
    ImageView ivShowRecordingGame2;
    @BindView(R.id.tv_show_recording_game2)
    TextView tvShowRecordingGame2;
    @BindView(R.id.iv_show_recording_game3)
    ImageView ivShowRecordingGame3;
    @BindView(R.id.tv_show_recording_game3)
    TextView tvShowRecordingGame3;
    @BindView(R.id.iv_show_recording_game4)
    ImageView ivShowRecordingGame4;
    @BindView(R.id.tv_show_recording_game4)
    TextView tvShowRecordingGame4;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.tv_day_finish_task)
    TextView tvDayFinishTask;
    @BindView(R.id.tv_week_finish_task)
    TextView tvWeekFinishTask;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.cw_mouth_report_blue)
    WaveProgress cwMouthReportBlue;
    @BindView(R.id.cw_mouth_report_red)
    WaveProgress cwMouthReportRed;
    @BindView(R.id.ll_report_base_title)
    LinearLayout llReportBaseTitle;
    @BindView(R.id.rl_report_one)
    RelativeLayout rlReportOne;
    @BindView(R.id.tv_report_one_detail)
    TextView tvReportOneDetail;
    @BindView(R.id.tv_report_one)
    TextView tvReportOne;
    @BindView(R.id.rl_report_two)
    RelativeLayout rlReportTwo;
    @BindView(R.id.tv_report_two)
    TextView tvReportTwo;
    @BindView(R.id.tv_report_two_detail)
    TextView tvReportTwoDetail;
    @BindView(R.id.tv_finish_task)
    TextView tvFinishTask;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.rl_base_progress)
    RelativeLayout rlBaseProgress;
    @BindView(R.id.rl_base_report)
    RelativeLayout rlBaseReport;
    @BindView(R.id.btn_progress_detail)
    Button btnProgressDetail;
    @BindView(R.id.btn_record_detail)
    Button btnRecordDetail;
    @BindView(R.id.btn_unlock)
    Button btnUnlock;
    @BindView(R.id.ll_show_recording_game1)
    LinearLayout llShowRecordingGame1;
    @BindView(R.id.ll_show_recording_game2)
    LinearLayout llShowRecordingGame2;
    @BindView(R.id.ll_show_recording_game3)
    LinearLayout llShowRecordingGame3;
    @BindView(R.id.ll_show_recording_game4)
    LinearLayout llShowRecordingGame4;
    @BindView(R.id.ll_report)
    LinearLayout llReport;
    @BindView(R.id.ll_report_guest)
    LinearLayout llReportGuest;
    @BindView(R.id.ll_report_login)
    LinearLayout llReportLogin;
    /**
     * Both are read from the launching intent in setTitleBar. childId is sent with both record
     * requests and with every VerifyCodeActivity launch; childName is forwarded only to
     * VerifyCodeActivity.
     */
    private String childId,childName;
    /**
     * Holds the last logged-in response body and stays null until initDate first gets a non-null
     * body. The click handlers read it at click time for task URLs, student_pay, package_id and
     * class info.
     */
    private RecordHomeBean recordHomeBean;
    /**
     * Millisecond time of the latest onResume, kept as a string because it goes straight into the
     * analytics map.
     */
    private String startTime;
    /**
     * Holds the last guest response body. The tile clicks use it in place of recordHomeBean
     * whenever the verify token is empty.
     */
    private RecordIndexBean recordIndexBean;

    @Override
    protected void onResume() {
        super.onResume();
        // Taken on every resume, so each visible span is measured on its own. For example, a
        // resume at 1000 and a pause at 6000 reports startTimeStamp 1000 and endTimeStamp 6000.
        startTime=""+System.currentTimeMillis();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // countlyTimeMap comes from AbstractActivity and is reused, so put overwrites the keys
        // from the previous pause. endTimeStamp and timestamp come from two separate
        // currentTimeMillis calls and can differ by a few milliseconds.
        countlyTimeMap.put("startTimeStamp",startTime);
        countlyTimeMap.put("endTimeStamp",""+System.currentTimeMillis());
        countlyTimeMap.put("timestamp",""+System.currentTimeMillis());
        UT.event(this,"record_count_page",countlyTimeMap);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_home_record;
    }

    @Override
    protected void setTitleBar() {
        // getExtras() returns null for an intent with no extras, so the launching intent must
        // carry childName and childId. The record requests and class launches later send whatever
        // value is read here.
        childName=getIntent().getExtras().getString("childName");
        childId=getIntent().getExtras().getString("childId");

        rlBaseTitleBar.setVisibility(View.VISIBLE);
        // Building from the existing params keeps the icon's width and height while its margins
        // are replaced.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ivBaseTitleLeft.getLayoutParams());

        // setMargins takes raw pixels in the order left, top, right, bottom: 32 px to the left, 16
        // px above and below, none to the right.
        lp.setMargins(32,16,0,16);
        ivBaseTitleLeft.setImageResource(R.mipmap.pic_quit_icon);
        ivBaseTitleLeft.setLayoutParams(lp);
        tvBaseTitleLeft.setText("记录");
    }

    @Override
    protected void initViewSetData() {
        // TextUtils.isEmpty is true for null as well as for a zero-length token, so a missing or
        // blank verify token counts as a guest. Otherwise the logged-in load runs with a null pay
        // argument, which never opens the payment page by itself.
        if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) ||TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),"")){
            tvBaseTitleRight.setVisibility(View.GONE);
            ivBaseTitleRight.setImageResource(R.mipmap.icon_join_class);
            ivBaseTitleRight.setVisibility(View.VISIBLE);
            // In guest mode the right title icon opens login with request code 1101 and tag
            // recordToLogin. What happens on return depends only on the result code that
            // onActivityResult receives.
            ivBaseTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SoundPlayerManager.playSound(R.raw.game_btn_click);
                    startActivityForResult(new Intent(HomeRecordActivity.this, LoginActivity.class).putExtra("mTag", "recordToLogin"), 1101);

                }
            });
            // The guest panel is switched on before the request returns. The guest path never
            // changes these two panels again.
            llReportLogin.setVisibility(View.GONE);
            llReportGuest.setVisibility(View.VISIBLE);

            initGuestData();

        }else {
            initDate(null);
        }

    }

    /**
     * Fetches the guest record for childId with the guest token. Retrofit's enqueue runs the call
     * in the background and, on Android, delivers the callback on the main thread, so the views
     * can be updated directly inside it.
     */
    private void initGuestData() {
        Log.d("guest-------","load guest record");
        showRefreshProgress();
        RetrofitClient.createApi().recordGuestIndex(SaveGuestInfo.getInstance().getUserInfo().getToken(),childId).enqueue(new Callback<RecordIndexBean>() {
            @Override
            public void onResponse(Call<RecordIndexBean> call, Response<RecordIndexBean> response) {
                // A null body hides the refresh progress and shows the HTTP status as a toast.
                if (response.body() != null){

                    hideRefreshProgress();
                    // The new instance is replaced at once by the response body. The field
                    // therefore holds this body even when its status below is not 1, and later
                    // tile clicks read from it.
                    recordIndexBean =new RecordIndexBean();
                    recordIndexBean = response.body();

                    RecordIndexBean.DataBean dataBean=recordIndexBean.getData();

                    // Status 1 means the data can be shown. Any other status only shows code and
                    // message as a toast and leaves the views as they were.
                    if(recordIndexBean.getStatus() == 1){
                        // All tiles are hidden first so that a list shorter than the previous one
                        // leaves no stale tiles visible.
                        llShowRecordingGame1.setVisibility(View.GONE);
                        llShowRecordingGame2.setVisibility(View.GONE);
                        llShowRecordingGame3.setVisibility(View.GONE);
                        llShowRecordingGame4.setVisibility(View.GONE);

                        tvStudentName.setText(dataBean.getStudent_name());
                        tvFinishTask.setText("完成题目数："+dataBean.getFinish_task());
                        tvFinishTime.setText("学习时间："+dataBean.getFinish_time());
                        // Concatenating into a String hands setText a CharSequence whatever type
                        // the getter returns. A numeric value is therefore shown as text and not
                        // taken as a resource id.
                        tvDayFinishTask.setText(""+dataBean.getRecord().getProgress().getDay_finish_task());
                        tvWeekFinishTask.setText(""+dataBean.getRecord().getProgress().getWeek_finish_task());
                        tvRecommend.setText(""+dataBean.getRecord().getProgress().getRecommend());

                        // The nested checks show one tile per available entry. A list of 3 shows
                        // tiles 1 to 3 and leaves tile 4 hidden; a list of 6 shows only the first
                        // four; a null or empty list leaves every tile hidden.
                        if (dataBean.getRecord().getProgress().getList() != null && dataBean.getRecord().getProgress().getList().size()>=1){
                            llShowRecordingGame1.setVisibility(View.VISIBLE);
                            // Glide loads the thumbnail in the background into the tile image,
                            // bound to this activity's lifecycle.
                            Glide.with(HomeRecordActivity.this).load(dataBean.getRecord().getProgress().getList().get(0).getTask_thumb()).into(ivShowRecordingGame1);
                            tvShowRecordingGame1.setText(dataBean.getRecord().getProgress().getList().get(0).getTask_name());

                        if (dataBean.getRecord().getProgress().getList() != null  && dataBean.getRecord().getProgress().getList().size()>=2){
                            llShowRecordingGame2.setVisibility(View.VISIBLE);
                            Glide.with(HomeRecordActivity.this).load(dataBean.getRecord().getProgress().getList().get(1).getTask_thumb()).into(ivShowRecordingGame2);
                            tvShowRecordingGame2.setText(dataBean.getRecord().getProgress().getList().get(1).getTask_name());

                        if (dataBean.getRecord().getProgress().getList() != null && dataBean.getRecord().getProgress().getList().size()>=3){
                            llShowRecordingGame3.setVisibility(View.VISIBLE);
                            Glide.with(HomeRecordActivity.this).load(dataBean.getRecord().getProgress().getList().get(2).getTask_thumb()).into(ivShowRecordingGame3);
                            tvShowRecordingGame3.setText(dataBean.getRecord().getProgress().getList().get(2).getTask_name());

                        if (dataBean.getRecord().getProgress().getList() != null && dataBean.getRecord().getProgress().getList().size()>=4){
                            llShowRecordingGame4.setVisibility(View.VISIBLE);
                            Glide.with(HomeRecordActivity.this).load(dataBean.getRecord().getProgress().getList().get(3).getTask_thumb()).into(ivShowRecordingGame4);
                            tvShowRecordingGame4.setText(dataBean.getRecord().getProgress().getList().get(3).getTask_name());

                        }
                        }
                        }
                        }
                    }else {
                        MToast.show(recordIndexBean.getCode()+"-"+recordIndexBean.getMessage());
                        Log.d("onResponse",recordIndexBean.getCode()+"-"+recordIndexBean.getMessage());
                    }
                }else {
                    hideRefreshProgress();
                    MToast.show(response.code()+"-"+response.message());
                }
            }

            @Override
            public void onFailure(Call<RecordIndexBean> call, Throwable t) {
                // On a transport failure the progress is hidden and the base class reports the
                // throwable. The views keep their previous contents.
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });



    }

    /**
     * Logged-in load for childId. pay is null on ordinary loads and is recordPay only after result
     * code 1030, which lets the unpaid branch below reopen the payment page.
     */
    private void initDate(final String pay) {
        showRefreshProgress();
        // Same request pattern as the guest load, but it sends the user verify token and returns a
        // RecordHomeBean that also carries report, class and payment info.
        RetrofitClient.createApi().recordIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),childId).enqueue(new Callback<RecordHomeBean>() {
            @Override
            public void onResponse(Call<RecordHomeBean> call, Response<RecordHomeBean> response) {
                if (response.body() != null){

                    hideRefreshProgress();
                    // As in the guest load, the field takes the response body even when its status
                    // is not 1.
                    recordHomeBean =new RecordHomeBean();
                    recordHomeBean = response.body();

                    RecordHomeBean.DataBean dataBean=recordHomeBean.getData();

                    if(recordHomeBean.getStatus() == 1){
                        llShowRecordingGame1.setVisibility(View.GONE);
                        llShowRecordingGame2.setVisibility(View.GONE);
                        llShowRecordingGame3.setVisibility(View.GONE);
                        llShowRecordingGame4.setVisibility(View.GONE);

                        tvStudentName.setText(dataBean.getStudent_name());
                        tvFinishTask.setText("完成题目数："+dataBean.getFinish_task());
                        tvFinishTime.setText("学习时间："+dataBean.getFinish_time());
                        tvDayFinishTask.setText(""+dataBean.getRecord().getProgress().getDay_finish_task());
                        tvWeekFinishTask.setText(""+dataBean.getRecord().getProgress().getWeek_finish_task());
                        tvRecommend.setText(""+dataBean.getRecord().getProgress().getRecommend());

                        // Same tile rule as the guest load: one tile is shown per available list
                        // entry, up to four.
                        if (dataBean.getRecord().getProgress().getList() != null && dataBean.getRecord().getProgress().getList().size()>=1){
                            llShowRecordingGame1.setVisibility(View.VISIBLE);
                            Glide.with(HomeRecordActivity.this).load(dataBean.getRecord().getProgress().getList().get(0).getTask_thumb()).into(ivShowRecordingGame1);
                            tvShowRecordingGame1.setText(dataBean.getRecord().getProgress().getList().get(0).getTask_name());

                        if (dataBean.getRecord().getProgress().getList() != null  && dataBean.getRecord().getProgress().getList().size()>=2){
                            llShowRecordingGame2.setVisibility(View.VISIBLE);
                            Glide.with(HomeRecordActivity.this).load(dataBean.getRecord().getProgress().getList().get(1).getTask_thumb()).into(ivShowRecordingGame2);
                            tvShowRecordingGame2.setText(dataBean.getRecord().getProgress().getList().get(1).getTask_name());

                        if (dataBean.getRecord().getProgress().getList() != null && dataBean.getRecord().getProgress().getList().size()>=3){
                            llShowRecordingGame3.setVisibility(View.VISIBLE);
                            Glide.with(HomeRecordActivity.this).load(dataBean.getRecord().getProgress().getList().get(2).getTask_thumb()).into(ivShowRecordingGame3);
                            tvShowRecordingGame3.setText(dataBean.getRecord().getProgress().getList().get(2).getTask_name());

                        if (dataBean.getRecord().getProgress().getList() != null && dataBean.getRecord().getProgress().getList().size()>=4){
                            llShowRecordingGame4.setVisibility(View.VISIBLE);
                            Glide.with(HomeRecordActivity.this).load(dataBean.getRecord().getProgress().getList().get(3).getTask_thumb()).into(ivShowRecordingGame4);
                            tvShowRecordingGame4.setText(dataBean.getRecord().getProgress().getList().get(3).getTask_name());

                        }
                        }
                        }
                        }

                        // An if_show_report of 0 hides the whole report block. Any other value
                        // shows it with the month and term report titles.
                        if (dataBean.getRecord().getReport().getIf_show_report() == 0){
                            rlBaseReport.setVisibility(View.GONE);
                        }else {
                            rlBaseReport.setVisibility(View.VISIBLE);
                            tvReportOne.setText(""+dataBean.getRecord().getReport().getMonth_report().getTitle());
                            tvReportTwo.setText(""+dataBean.getRecord().getReport().getTerm_report().getTitle());
                        }

                        // A null or empty class_id means the child is in no class, so the right
                        // title shows a join icon. Otherwise it shows a text label with the class
                        // name. Both open VerifyCodeActivity with request code 109.
                        if (TextUtils.isEmpty(recordHomeBean.getInfo().getClass_id()) || TextUtils.equals(recordHomeBean.getInfo().getClass_id(),"")) {

                            tvBaseTitleRight.setVisibility(View.GONE);
                            ivBaseTitleRight.setImageResource(R.mipmap.icon_join_class);
                            ivBaseTitleRight.setVisibility(View.VISIBLE);
                            ivBaseTitleRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    SoundPlayerManager.playSound(R.raw.game_btn_click);
                                    // countlyMap is shared from the base class, so each click
                                    // overwrites its timestamp before the event is sent.
                                    countlyMap.put("timestamp",""+System.currentTimeMillis());
                                    UT.event(HomeRecordActivity.this, "recordclass_add_class",countlyMap);

                                    startActivityForResult(new Intent(HomeRecordActivity.this, VerifyCodeActivity.class)
                                            .putExtra("childId",childId)
                                            .putExtra("childName",childName), 109);
                                }
                            });

                        } else {

                            tvBaseTitleRight.setVisibility(View.VISIBLE);
                            ivBaseTitleRight.setVisibility(View.GONE);
                            // The label is a fixed prefix followed by the class name from the
                            // response.
                            tvBaseTitleRight.setText("已加入" + recordHomeBean.getInfo().getClass_name());
                            tvBaseTitleRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    SoundPlayerManager.playSound(R.raw.game_btn_click);

                                    // recordHomeBean is read when the click happens, not when the
                                    // listener is made. The class id and code sent are therefore
                                    // those from the latest successful load. The class id is
                                    // concatenated so the extra is always a String.
                                    startActivityForResult(new Intent(HomeRecordActivity.this, VerifyCodeActivity.class)
                                            .putExtra("childId", childId)
                                            .putExtra("classId", "" + recordHomeBean.getInfo().getClass_id())
                                            .putExtra("childName", childName)
                                            .putExtra("classCode", recordHomeBean.getInfo().getClass_code()), 109);
                                }
                            });

                        }
                        // student_pay 1 shows the logged-in report panel. Any other value shows
                        // the guest panel, the same panel used for visitors.
                        if (recordHomeBean.getInfo().getStudent_pay() == 1){
                            llReportLogin.setVisibility(View.VISIBLE);
                            llReportGuest.setVisibility(View.GONE);

                        }else {

                            llReportLogin.setVisibility(View.GONE);
                            llReportGuest.setVisibility(View.VISIBLE);

                            //从支付页返回后仍未支付，再次打开支付页
                            if (recordHomeBean.getInfo().getStudent_pay() == 0 && !TextUtils.isEmpty(pay) && TextUtils.equals(pay,recordPay)){

                                // Ordinary loads pass a null pay argument, so an unpaid child only
                                // sees the guest panel. The page opens by itself only on the
                                // reload that follows result code 1030.
                                GamePayH5Activity.createIntent(HomeRecordActivity.this,recordHomeBean.getInfo().getPackage_id());
                            }

                        }

                    }else {
                        Log.d("onResponse",recordHomeBean.getCode()+"-"+recordHomeBean.getMessage());
                        // Codes 2 and 3 are treated as an expired login. Both stored user and
                        // guest info are cleared, the login landing screen opens, and a
                        // "statusReload" string event goes out on the default EventBus for its
                        // subscribers.
                        if (recordHomeBean.getCode() == 2 || recordHomeBean.getCode() == 3){
                            MToast.show("用户失效，请您重新登录");
                            // With the verify token cleared, a later initViewSetData takes the
                            // guest path.
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(HomeRecordActivity.this, LoginLandingActivity.class));
                            EventBus.getDefault().post("statusReload");

                        }else {
                            MToast.show(recordHomeBean.getCode()+"-"+recordHomeBean.getMessage());

                        }

                    }
                }else {
                    // A null body hides the progress and shows HTTP code and message, leaving the
                    // screen unchanged.
                    hideRefreshProgress();
                    MToast.show(response.code()+"-"+response.message());
                }
            }

            @Override
            public void onFailure(Call<RecordHomeBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });



    }

    /**
     * Dispatches on the result code alone; the request code is ignored. Codes 1009, 1020, 9999 and
     * 9998 re-run initViewSetData, which checks the login state again, and 1030 reloads logged-in
     * data with the pay marker. Any other code, including RESULT_OK (-1) and RESULT_CANCELED (0),
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1009){
            initViewSetData();
        }else if (resultCode == 1020){
            initViewSetData();
        }else if (resultCode == 1030){
            // Result 1030 goes straight to initDate without the token check, so it relies on a
            // verify token being present.
            initDate(recordPay);
        }else if (resultCode == 9999){
            initViewSetData();
        }else if (resultCode == 9998){
            initViewSetData();
        }




    }

    /**
     * ButterKnife routes clicks on these seven view ids to this one method.
     */
    @OnClick({R.id.ll_show_recording_game1, R.id.ll_show_recording_game2, R.id.ll_show_recording_game3, R.id.ll_show_recording_game4, R.id.btn_progress_detail, R.id.btn_record_detail, R.id.btn_unlock})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_show_recording_game1:

                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // The data source is picked by the same token test as initViewSetData: a logged-in
                // user reads recordHomeBean, a guest reads recordIndexBean. Index 0 matches tile
                // 1, which the load shows only when the list has that entry. The task URL goes to
                // GamePlayActivity as key_url with request code 999.
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),"")){

                    startActivityForResult(new Intent(HomeRecordActivity.this, GamePlayActivity.class).putExtra("key_url",recordHomeBean
                            .getData().getRecord().getProgress().getList().get(0).getTask_url()),999);

                }else {
                    startActivityForResult(new Intent(HomeRecordActivity.this, GamePlayActivity.class).putExtra("key_url",recordIndexBean
                            .getData().getRecord().getProgress().getList().get(0).getTask_url()),999);
                }

                break;
            // Same as tile 1, but it reads list index 1. Tiles 3 and 4 below read indices 2 and 3.
            case R.id.ll_show_recording_game2:

                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),"")) {

                    startActivityForResult(new Intent(HomeRecordActivity.this, GamePlayActivity.class).putExtra("key_url", recordHomeBean
                            .getData().getRecord().getProgress().getList().get(1).getTask_url()), 999);

                }else {
                    startActivityForResult(new Intent(HomeRecordActivity.this, GamePlayActivity.class).putExtra("key_url",recordIndexBean
                            .getData().getRecord().getProgress().getList().get(1).getTask_url()),999);
                }
                break;
            case R.id.ll_show_recording_game3:

                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())&& !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),"")) {

                    startActivityForResult( new Intent(HomeRecordActivity.this, GamePlayActivity.class).putExtra("key_url", recordHomeBean
                            .getData().getRecord().getProgress().getList().get(2).getTask_url()), 999);

                }else {
                    startActivityForResult(new Intent(HomeRecordActivity.this, GamePlayActivity.class).putExtra("key_url",recordIndexBean
                            .getData().getRecord().getProgress().getList().get(2).getTask_url()),999);
                }
                break;
            case R.id.ll_show_recording_game4:

                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())&& !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),"")) {

                    startActivityForResult(new Intent(HomeRecordActivity.this, GamePlayActivity.class).putExtra("key_url", recordHomeBean
                            .getData().getRecord().getProgress().getList().get(3).getTask_url()), 999);
                }else {
                    startActivityForResult(new Intent(HomeRecordActivity.this, GamePlayActivity.class).putExtra("key_url",recordIndexBean
                            .getData().getRecord().getProgress().getList().get(3).getTask_url()),999);

                }
                break;
            // Progress detail needs no login check and opens the more-records screen for any user.
            case R.id.btn_progress_detail:

                SoundPlayerManager.playSound(R.raw.game_btn_click);
                countlyMap.put("timestamp",""+System.currentTimeMillis());
                UT.event(this, "recordclass_study_prosess_button",countlyMap);

                MoreRecordingActivity.createIntent(this);
                // overridePendingTransition affects only an activity start or finish that has just
                // been requested, so it must stay directly after the createIntent call.
                overridePendingTransition(R.anim.anim_pop_show_up,R.anim.anim_pop_show_down);

                break;
            case R.id.btn_record_detail:

                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Without a verify token the user is sent to login with tag recordPayToLogin and
                // request code 1103, and no analytics event is recorded.
                if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) || TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),"")) {

                    MToast.show("请先登录");
                    startActivityForResult(new Intent(HomeRecordActivity.this, LoginActivity.class).putExtra("mTag", "recordPayToLogin"), 1103);

                }else {
                    countlyMap.put("timestamp",""+System.currentTimeMillis());
                    UT.event(HomeRecordActivity.this, "recordclass_report_button",countlyMap);

                    // A student_pay of exactly 0 opens the payment page for the response's
                    // package_id. Any other value, such as 1, opens GamePayH5Activity on a record
                    // data page whose query carries the verify token and childId, with enterType
                    // recordHome.
                    if (recordHomeBean.getInfo().getStudent_pay() == 0 ){

                        GamePayH5Activity.createIntent(HomeRecordActivity.this,recordHomeBean.getInfo().getPackage_id());

                                            }else {
                                                            startActivity(new Intent(HomeRecordActivity.this, GamePayH5Activity.class)
                                                                    .putExtra("key_url"
                                                                            , "https://api.app.example/v4/parent/record/data?token=" + SaveUserInfo.getInstance().getUserInfo().
                                                                            getVerify_token() + "&student_id=" +
                                                                            childId)
                                    .putExtra("enterType", "recordHome"));}
                }

                break;
            case R.id.btn_unlock:

                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Unlock uses the same login check as the report button, with the same tag and
                // request code.
                if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) || TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),"")) {

                    MToast.show("请先登录");
                    startActivityForResult(new Intent(HomeRecordActivity.this, LoginActivity.class).putExtra("mTag", "recordPayToLogin"), 1103);

                }else {
                    countlyMap.put("timestamp",""+System.currentTimeMillis());
                    UT.event(HomeRecordActivity.this, "recordclass_buy_button",countlyMap);

                // 这里是关联前去支付页面
                if (recordHomeBean.getInfo().getStudent_pay() == 0 ){

                    GamePayH5Activity.createIntent(HomeRecordActivity.this,recordHomeBean.getInfo().getPackage_id());

                                        }

                }


                break;
            default:
                break;
        }
    }



}
