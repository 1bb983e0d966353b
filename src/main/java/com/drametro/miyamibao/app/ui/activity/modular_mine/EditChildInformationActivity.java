/*
 * Lets a parent view and change the stored child's profile by keeping the student fields in
 * memory, changing one of them and sending all of them back together. showChildInfo copies the
 * stored student into those fields and the rows. Every save outcome except an expired login ends
 * by calling it again, so a rejected or failed save puts the screen back to the stored values. A
 * new avatar goes through a permission check, the camera or gallery, a square crop and an upload,
 * then the same save. Name and class are edited on other screens, and their result codes only
 * trigger a reload.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.CompleteChildInfoBean;
import com.drametro.miyamibao.app.bean.EditInformationBean;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.JoinClassInfoActivity;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.wheelDialog.WheelYearMonthDayDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.crop.Crop;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 孩子信息: shows the stored child's avatar, name, sex, birthday and class, and edits them with the
 * parts the other edit screens use: the photo sheet, crop and upload for the avatar, EditNameActivity
 * for the name, a sheet for the sex, the date wheel for the birthday and JoinClassInfoActivity for
 * the class. Avatar, sex and birthday are saved at once with completeChildInfo.
 */
public class EditChildInformationActivity extends NormalBaseActivity {

    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;
    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.iv_next_1)
    ImageView ivNext1;
    @BindView(R.id.ll_edit_information_title)
    RelativeLayout llEditInformationTitle;
    @BindView(R.id.tv_edit_birthday)
    TextView tvEditBirthday;
    @BindView(R.id.iv_next_2)
    ImageView ivNext2;
    @BindView(R.id.ll_edit_birthday)
    RelativeLayout llEditBirthday;
    @BindView(R.id.tv_edit_sex)
    TextView tvEditSex;
    @BindView(R.id.iv_next_3)
    ImageView ivNext3;
    @BindView(R.id.ll_edit_sex)
    RelativeLayout llEditSex;
    @BindView(R.id.tv_edit_information_name)
    TextView tvEditInformationName;//班级
    @BindView(R.id.iv_next_4)
    ImageView ivNext4;
    @BindView(R.id.ll_edit_belong_class)
    RelativeLayout llEditBelongClass;
    @BindView(R.id.tv_edit_name)
    TextView tvEditName;//孩子名字
    @BindView(R.id.tv_edit_information_school_name)
    TextView tvEditSchoolName;//学校
    @BindView(R.id.iv_next_5)
    ImageView ivNext5;
    @BindView(R.id.ll_edit_name)
    RelativeLayout llEditName;

    /**
     * These five fields are the working copy that saveChildInfo sends. Each edit changes one of
     * them, and showChildInfo overwrites all five from the store.
     */
    private String student_id;//学生id
    private String student_name;
    private String student_birthday;//"yyyy-M-d"
    private int student_gender;//1:男 2:女
    private String student_thumb;//头像
    /**
     * Kept in a field because the dialog's button listeners read the chosen date back from it.
     * Each birthday tap replaces it with a new dialog.
     */
    private WheelYearMonthDayDialog mWheelDialog;
    /**
     * Request code of the permission request of the photo sheet.
     */
    private final int NEED_CAMERA = 200;
    /**
     * Option of the photo sheet chosen while the permissions were asked for.
     */
    private int pendingPhotoIndex;
    /**
     * Camera photos and gallery crops are both written here, each under a name made from
     * System.currentTimeMillis().
     */
    String imgFileDir = "/sdcard/miyamibao/images/";

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_edit_child_information);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheets take their look from this theme.
        setTheme(R.style.ActionSheetStyleiOS7);
        tvNormalBaseTitleName.setText("孩子信息");
        ivNormalBaseTitleLeft.setVisibility(View.VISIBLE);
        // Needs the bound views and a stored student. It runs after the title setup.
        showChildInfo();
    }

    /**
     * Fills the rows from the stored student and class info, which the saves below, EditNameActivity
     * and JoinClassInfoActivity keep up to date: the child shown is the child saved.
     */
    private void showChildInfo() {
        // Both objects are used without a null check, so the store must already hold a student and
        // a class when this screen opens.
        UserInfoBean.DataBean.StudentInfoBean studentInfo = SaveUserInfo.getInstance().getStudentInfo();
        UserInfoBean.DataBean.ClassInfoBean classInfo = SaveUserInfo.getInstance().getClassInfo();
        student_id = studentInfo.getStudent_id();
        student_name = studentInfo.getStudent_name();
        student_birthday = studentInfo.getStudent_birthday();
        student_gender = studentInfo.getStudent_gender();
        student_thumb = studentInfo.getStudent_thumb();
        Glide.with(this).load(student_thumb).into(ivIcon);
        tvEditName.setText(student_name);
        tvEditBirthday.setText(student_birthday);
        // Gender codes 1 and 2 map to the two labels. Any other value shows an empty row.
        tvEditSex.setText(student_gender == 1 ? "男" : student_gender == 2 ? "女" : "");
        tvEditInformationName.setText(classInfo.getClass_name());
        tvEditSchoolName.setText(classInfo.getSchool_name());
    }

    @OnClick({R.id.iv_normal_base_title_left, R.id.iv_icon, R.id.iv_next_1, R.id.ll_edit_birthday,
            R.id.ll_edit_sex, R.id.ll_edit_belong_class, R.id.ll_edit_name})
    public void onViewClicked(View view) {
        // One handler serves all seven ids. The avatar and its arrow share a case, so tapping
        // either opens the photo sheet.
        switch (view.getId()) {
            case R.id.iv_normal_base_title_left:
                finish();
                break;
            case R.id.iv_icon:
            case R.id.iv_next_1:
                showSheet(new String[]{"拍照", "从照片库选择"}, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Both choices need the camera and storage permissions.
                        if (ContextCompat.checkSelfPermission(EditChildInformationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(EditChildInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The choice is kept because the permission answer arrives later in
                            // onRequestPermissionsResult, which then carries it out.
                            pendingPhotoIndex = index;
                            ActivityCompat.requestPermissions(EditChildInformationActivity.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_CAMERA);
                        } else if (index == 0) {
                            cameraMethod();
                        } else {
                            Crop.pickImage(EditChildInformationActivity.this);
                        }
                    }
                });
                break;
            case R.id.ll_edit_sex:
                showSheet(new String[]{"男", "女"}, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Sheet index 0 or 1 becomes gender 1 or 2, the codes showChildInfo reads.
                        // The field changes before the save, and if the save does not succeed,
                        // showChildInfo resets it.
                        student_gender = index + 1;
                        saveChildInfo();
                    }
                });
                break;
            case R.id.ll_edit_birthday:
                showBirthdayDialog();
                break;
            // onActivityResult reacts only to the result codes 3007 and 3008 that these two
            // screens return, not to the request codes 3005 and 3009.
            case R.id.ll_edit_belong_class:
                // JoinClassInfoActivity stores the new class and returns 3007.
                startActivityForResult(new Intent(this, JoinClassInfoActivity.class)
                        .putExtra("mChangeClass", "mChangeClass"), 3005);
                break;
            case R.id.ll_edit_name:
                // EditNameActivity saves the name with saveChildName and returns 3008.
                startActivityForResult(new Intent(this, EditNameActivity.class)
                        .putExtra("student_name", student_name)
                        .putExtra("student_id", student_id), 3009);
                break;
        }
    }

    /**
     * Shared by the photo sheet and the sex sheet. A cancel or an outside tap only dismisses,
     * since both listeners leave onDismiss empty.
     */
    private void showSheet(String[] titles, ActionSheet.ActionSheetListener listener) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles(titles)
                .setCancelableOnTouchOutside(true)
                .setCancelButtonTitle("取消")
                .setListener(listener)
                .show();
    }

    /**
     * Date wheel from 2000 to this year, starting at the stored month and day.
     */
    private void showBirthdayDialog() {
        // A value that splits on "-" into three parts passes its second and third parts as the
        // starting month and day; the year part is not passed. An empty value or one with another
        // shape passes null for both.
        String[] ymd = TextUtils.isEmpty(student_birthday) ? new String[0] : student_birthday.split("-");
        mWheelDialog = new WheelYearMonthDayDialog(this, 2000, TimeUtil.getCurrentYear(),
                ymd.length == 3 ? ymd[1] : null, ymd.length == 3 ? ymd[2] : null);
        mWheelDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt in the same year-month-day form that the split above reads, using
                // whatever text the dialog's getters return.
                student_birthday = mWheelDialog.getSelectorYear() + "-" + mWheelDialog.getSelectorMonth() + "-" + mWheelDialog.getSelectorDay();
                mWheelDialog.cancel();
                saveChildInfo();
            }
        });
        mWheelDialog.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWheelDialog.cancel();
            }
        });
        mWheelDialog.show();
    }

    /**
     * Opens the camera with a timestamped output file whose path is kept in the pref "icon_path".
     */
    private void cameraMethod() {
        File dir = new File(imgFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        // The path is saved to preferences rather than only kept in a field, so the camera branch
        // of onActivityResult reads it from there even if this activity is recreated while the
        // camera app is open.
        U.savePreferences("icon_path", out.getPath());
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.drametro.miyamibao.app.FileProvider", out);
        // The write grant lets the camera app store its picture at contentUri. Request code 1000
        // routes the result to the in-place crop.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra(MediaStore.EXTRA_OUTPUT, contentUri), 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NEED_CAMERA) {
            // Starts false for an empty result array, which the platform sends when the request is
            // interrupted. After that, a denial of either permission turns it false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                // Carries out the choice saved in pendingPhotoIndex: 0 opens the camera and any
                // other value opens the gallery.
                if (pendingPhotoIndex == 0) {
                    cameraMethod();
                } else {
                    Crop.pickImage(this);
                }
            } else {
                MToast.show("该功能需要相机和读写文件权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch before the crop-error case requires RESULT_OK, so a cancelled camera,
        // picker or crop changes nothing. Only a crop error is reported.
        if (resultCode == RESULT_OK && requestCode == Crop.REQUEST_PICK) {
            // Gallery picture: cropped square into a new file.
            File dir = new File(imgFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Uri output = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
            // data.getData() is the picked image's URI. The crop writes a square of
            // ApiConfig.UserIconWidth into the new file and reports back under Crop.REQUEST_CROP.
            new Crop(data.getData()).output(output).asSquare(ApiConfig.UserIconWidth).start(this);
        } else if (resultCode == RESULT_OK && requestCode == 1000) {
            // Camera photo: cropped in place.
            Uri photo = Uri.fromFile(new File(U.getPreferences("icon_path", "")));
            // Reads the path saved by cameraMethod. Input and output are the same file, so the
            // cropped square overwrites the full photo.
            new Crop(photo).output(photo).asSquare(ApiConfig.UserIconWidth).start(this);
        } else if (resultCode == RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            // The cropped file is shown at once and then uploaded. If the upload does not succeed,
            // onAvatarUploaded reloads the stored thumb over this preview.
            File imageFile = new File(Crop.getOutput(data).getPath());
            Glide.with(this).load(imageFile).into(ivIcon);
            uploadAvatar(imageFile);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR) {
            MToast.show(Crop.getError(data).getMessage());
        } else if (resultCode == 3008 || resultCode == 3007) {
            // New name (EditNameActivity) or class (JoinClassInfoActivity), already stored.
            showChildInfo();
        }
    }

    /**
     * Uploads the avatar (multipart "file_name" and "token"); on status 1 the returned URL is saved
     * as the child's thumb.
     */
    private void uploadAvatar(File file) {
        // The progress stays up until onAvatarUploaded hides it. On success, saveChildInfo shows
        // it again for the save.
        showRefreshProgress();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file_name", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .addFormDataPart("token", SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .build();
        Request request = new Request.Builder()
                .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                .url(ApiConfig.uploadPic())
                .post(body)
                .build();
        // OkHttp runs both callbacks on a background thread, which is why each one goes through
        // onAvatarUploaded before touching the UI.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                onAvatarUploaded(null);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    // A response with a non-success HTTP status is passed on as null, the same as
                    // a network failure in onFailure. The response is closed in every case.
                    onAvatarUploaded(response.isSuccessful() ? JSON.parseObject(response.body().string(), EditInformationBean.class) : null);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Back on the UI thread: saves the uploaded URL, or tells the upload failed.
     */
    private void onAvatarUploaded(final EditInformationBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideRefreshProgress();
                // Success needs status 1 in the body. Anything else, including null, keeps the old
                // thumb because showChildInfo reloads it from the store.
                if (bean != null && bean.getStatus() == 1) {
                    student_thumb = bean.getData().getUrl();
                    saveChildInfo();
                } else {
                    MToast.show("上传失败,请重试");
                    showChildInfo();
                }
            }
        });
    }

    /**
     * Saves name, birthday, sex and avatar with completeChildInfo; on success the stored student
     * info is updated and the home screens are told to refresh.
     */
    private void saveChildInfo() {
        showRefreshProgress();
        // All five fields go into every request, so a save started from one row also sends
        // whatever the other fields hold in memory.
        RetrofitClient.createApi().completeChildInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                student_id, student_name, student_birthday, student_gender, student_thumb).enqueue(new Callback<CompleteChildInfoBean>() {
            @Override
            public void onResponse(Call<CompleteChildInfoBean> call, Response<CompleteChildInfoBean> response) {
                hideRefreshProgress();
                CompleteChildInfoBean commonBean = response.body();
                // The stored student is updated from the server's reply rather than from the local
                // fields, so the reload below shows what the server accepted.
                if (commonBean != null && commonBean.getStatus() == 1 && commonBean.getData() != null) {
                    CompleteChildInfoBean.DataBean dataBean = commonBean.getData();
                    UserInfoBean.DataBean.StudentInfoBean studentInfo = SaveUserInfo.getInstance().getStudentInfo();
                    studentInfo.setStudent_name(dataBean.getStudent_name());
                    studentInfo.setStudent_birthday(dataBean.getStudent_birthday());
                    studentInfo.setStudent_gender(dataBean.getStudent_gender());
                    studentInfo.setStudent_thumb(dataBean.getStudent_thumb());
                    SaveUserInfo.getInstance().putStudentInfo(studentInfo);
                    // Posted only after putStudentInfo, so subscribers that reload read the new
                    // values.
                    EventBus.getDefault().post(new BtnCheckEvent("update_home_study_class_info", 10000));
                } else if (commonBean != null && (commonBean.getCode() == 2 || commonBean.getCode() == 3)) {// 未登录或者verify_token过期
                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                    // The stored user is cleared before the login screen opens. The return skips
                    // the reload below because this screen is closing.
                    SaveUserInfo.getInstance().clearUserInfo();
                    startActivity(new Intent(EditChildInformationActivity.this, LoginLandingActivity.class));
                    finish();
                    return;
                }
                // Reached on success and on any status other than the login codes, so a rejected
                // edit puts the rows back to the stored values.
                showChildInfo();
            }

            @Override
            public void onFailure(Call<CompleteChildInfoBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
                // After a network failure, the reload removes the unsaved change from the rows and
                // the in-memory fields.
                showChildInfo();
            }
        });
    }
}
