/*
 * Collects a child's name, gender and portrait and submits them as the child's completed profile.
 * initViewSetData prefills the form from the student and class beans passed as intent extras. It
 * also watches the name field, while the gender taps toggle student_gender, and both keep the
 * complete button's look in step with whether a name and a gender of 1 or 2 are present. A
 * portrait tap opens an action sheet leading to camera or gallery, then a square crop, then an
 * OkHttp upload whose returned URL replaces student_thumb. The complete button sends the current
 * fields through Retrofit, stores the server's reply as the saved student info, and moves on to
 * the class-joining screen or the main screen depending on whether the class bean carries a class
 * id.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.crop.Crop;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The title-bar views, progress helpers, failure notice, keyboard hiding and countlyMap used below
 * are not declared here, so they are inherited from IBaseActivity or its ancestors.
 */
public class CompleteChildInfoActivity extends IBaseActivity {


    /**
     * ButterKnife fills these views after the layout is inflated; they stay non-private because
     * ButterKnife assigns them directly.
     */
    @BindView(R.id.ll_edit_child_info)
    FrameLayout llEditChildInfo;
    @BindView(R.id.riv_show_child_info_portrait)
    RoundedImageView rivShowChildInfoPortrait;
    @BindView(R.id.et_edit_child_name)
    EditText etEditChildName;
    @BindView(R.id.tv_show_child_name_hint)
    TextView tvShowChildNameHint;
    @BindView(R.id.iv_clean_child_name)
    ImageView ivCleanChildName;
    @BindView(R.id.rl_show_gender_boy)
    RelativeLayout rlShowGenderBoy;
    @BindView(R.id.iv_show_gender_boy)
    ImageView ivShowGenderBoy;
    @BindView(R.id.tv_show_gender_boy)
    TextView tvShowGenderBoy;
    @BindView(R.id.rl_show_gender_girl)
    RelativeLayout rlShowGenderGirl;
    @BindView(R.id.iv_show_gender_girl)
    ImageView ivShowGenderGirl;
    @BindView(R.id.tv_show_gender_girl)
    TextView tvShowGenderGirl;
    @BindView(R.id.tv_edit_child_info_complete)
    TextView tvEditChildInfoComplete;
    @BindView(R.id.view_show_click)
    View viewShowClick;
    /**
     * Holds the FileProvider URI of the pending camera photo, and is later overwritten with the
     * URI returned by the crop step.
     */
    private Uri contentUri;
    private String student_id; // 宝宝id
    /**
     * Only 1 and 2 count as chosen; both the button styling and the submit guard test for exactly
     * these two values, so 0 or any other value blocks submission.
     */
    private int student_gender; //性别 1:男  2:女 0:默认
    private String student_birthday; //生日
    /**
     * Starts as the thumbnail URL from the intent and is replaced only when an upload answers with
     * status 1; completeChildInfo sends whatever value it holds at that moment.
     */
    private String student_thumb; //宝宝头像
    /**
     * May be null when the extra is absent; completeChildInfo uses it to pick the next screen.
     */
    private UserInfoBean.DataBean.ClassInfoBean classInfoBean; //班级信息
    private UserInfoBean.DataBean.StudentInfoBean studentInfoBean; //学生信息

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_complete_child_info;
    }

    /**
     * Shared by camera captures and gallery crop outputs; each path below creates it with mkdirs
     * when it does not yet exist.
     */
    String imgFileDir = "/sdcard/miyamibao/images/";//图片文件夹
    /**
     * Request code sent with the runtime permission request that both action-sheet options make.
     */
    private final int NEED_CAMERA = 200;

    /**
     * The theme is set here so that the ActionSheet opened later picks up the iOS-style sheet
     * attributes from it.
     */
    @Override
    protected void initViewSetData() {
        setTheme(R.style.ActionSheetStyleiOS7); //弹出框样式
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        tvShowBaseTitleName.setText(getResources().getString(R.string.app_complete_child_info));
        viewBaseTitleBottomLine.setVisibility(View.GONE);

        // Both extras are read as Serializable; when studentInfoBean is null the whole prefill
        // block is skipped and the form starts empty with gender 0.
        studentInfoBean = (UserInfoBean.DataBean.StudentInfoBean) getIntent().getSerializableExtra("studentInfoBean");
        classInfoBean = (UserInfoBean.DataBean.ClassInfoBean) getIntent().getSerializableExtra("classInfoBean");

        if (studentInfoBean != null) {
            student_id = studentInfoBean.getStudent_id();
            etEditChildName.setText(studentInfoBean.getStudent_name());
            student_gender = studentInfoBean.getStudent_gender();
            student_birthday = studentInfoBean.getStudent_birthday();
            // Gender 1 lights the boy option and dims the girl option, 2 does the reverse, and any
            // other value leaves both icons as the layout draws them and unselected.
            if (student_gender == 1) {
                ivShowGenderBoy.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_boy));
                tvShowGenderBoy.setTextColor(getResources().getColor(R.color.col_ffaa2d));
                ivShowGenderBoy.setSelected(true);
                ivShowGenderGirl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_girl_unselected));
                tvShowGenderGirl.setTextColor(getResources().getColor(R.color.col_bfbfbf));
                ivShowGenderGirl.setSelected(false);
            } else if (student_gender == 2) {
                ivShowGenderGirl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_girl));
                tvShowGenderGirl.setTextColor(getResources().getColor(R.color.col_ffaa2d));
                ivShowGenderGirl.setSelected(true);
                ivShowGenderBoy.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_boy_unselected));
                tvShowGenderBoy.setTextColor(getResources().getColor(R.color.col_bfbfbf));
                ivShowGenderBoy.setSelected(false);
            }

            // Glide loads the existing thumbnail URL into the round portrait view asynchronously.
            student_thumb = studentInfoBean.getStudent_thumb();
            // 解析头像
            Glide.with(this)
                    .load(student_thumb)
                    .into(rivShowChildInfoPortrait);

            // 判断输入框是否有数据
            if (TextUtils.isEmpty(studentInfoBean.getStudent_name())) {

            } else {
                // The button gets its highlighted look at start only when the prefilled name is
                // non-empty and a gender is chosen; otherwise it keeps its layout appearance.
                if (student_gender == 1 || student_gender == 2) {
                    tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_selected);
                    tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.white));
                }

            }
        }

        /** 监听文本框数据的变化***/
        etEditChildName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button style only changes while a gender is chosen; with gender 0 it is left
                // as the gender handlers or the layout last set it, and the clear icon simply
                // tracks whether there is any text.
                if (TextUtils.isEmpty(s) || s.length() < 1) {
                    if (student_gender == 1 || student_gender == 2) {
                    tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_unselected);
                    tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.col_a6a6a6));}
                    ivCleanChildName.setVisibility(View.INVISIBLE);
                } else {
                    if (student_gender == 1 || student_gender == 2) {
                        tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_selected);
                        tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.white));
                    }
                    ivCleanChildName.setVisibility(View.VISIBLE);
                }

                // The small hint label above the field is shown only while there is text, so it
                // acts as a floating label once the placeholder disappears.
                if (TextUtils.isEmpty(s) || s.length() <= 0) {
                    tvShowChildNameHint.setVisibility(View.INVISIBLE);

                } else {
                    tvShowChildNameHint.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * A single ButterKnife click handler serves all six views and branches on the clicked view's
     * id.
     */
    @OnClick({R.id.iv_clean_child_name, R.id.ll_edit_child_info, R.id.rl_show_gender_boy, R.id.rl_show_gender_girl, R.id.tv_edit_child_info_complete,R.id.view_show_click})
    public void onCompleteChildInfoViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_clean_child_name: {
                // Setting empty text fires the watcher, which hides the clear icon and the hint
                // and dims the button if a gender is chosen.
                etEditChildName.setText("");
            }
            break;

            case R.id.ll_edit_child_info: {
                try {
                    // Any exception raised while building or showing the sheet is printed and
                    // otherwise ignored.
                    setChildProtrait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case R.id.rl_show_gender_boy: {
                // A tap on the selected boy option clears the choice back to 0, while a tap on an
                // unselected one selects boy and deselects girl, so at most one option is ever
                // selected. The button restyle here uses the trimmed name, so a name of only
                // spaces, which the watcher counts as text, is treated as empty here and at
                // submit.
                if (ivShowGenderBoy != null && ivShowGenderBoy.isSelected()) {
                    student_gender = 0 ;
                    ivShowGenderBoy.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_boy_unselected));
                    tvShowGenderBoy.setTextColor(getResources().getColor(R.color.col_bfbfbf));
                    ivShowGenderBoy.setSelected(false);
                    if (etEditChildName != null && !TextUtils.isEmpty(etEditChildName.getText().toString().trim())) {
                        tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_unselected);
                        tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.col_a6a6a6));
                    }
                } else {
                    student_gender = 1;
                    ivShowGenderBoy.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_boy));
                    tvShowGenderBoy.setTextColor(getResources().getColor(R.color.col_ffaa2d));
                    ivShowGenderBoy.setSelected(true);
                    ivShowGenderGirl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_girl_unselected));
                    tvShowGenderGirl.setTextColor(getResources().getColor(R.color.col_bfbfbf));
                    ivShowGenderGirl.setSelected(false);
                    if (etEditChildName != null && !TextUtils.isEmpty(etEditChildName.getText().toString().trim())) {
                        tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_selected);
                        tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
            break;

            case R.id.rl_show_gender_girl: {
                // Mirror of the boy branch: a tap on the selected girl option resets gender to 0,
                // otherwise gender becomes 2 and the boy option is deselected.
                if (ivShowGenderGirl != null && ivShowGenderGirl.isSelected()) {
                    student_gender = 0 ;
                    ivShowGenderGirl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_girl_unselected));
                    tvShowGenderGirl.setTextColor(getResources().getColor(R.color.col_bfbfbf));
                    ivShowGenderGirl.setSelected(false);
                    if (etEditChildName != null && !TextUtils.isEmpty(etEditChildName.getText().toString().trim())) {
                        tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_unselected);
                        tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.col_a6a6a6));
                    }
                } else {
                    student_gender = 2;
                    ivShowGenderGirl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_girl));
                    tvShowGenderGirl.setTextColor(getResources().getColor(R.color.col_ffaa2d));
                    ivShowGenderGirl.setSelected(true);
                    ivShowGenderBoy.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_gender_boy_unselected));
                    tvShowGenderBoy.setTextColor(getResources().getColor(R.color.col_bfbfbf));
                    ivShowGenderBoy.setSelected(false);
                    if (etEditChildName != null && !TextUtils.isEmpty(etEditChildName.getText().toString().trim())) {
                        tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_selected);
                        tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
            break;

            case R.id.tv_edit_child_info_complete: {
                // The same test as the styling, a trimmed non-empty name and gender 1 or 2, gates
                // submission; anything else only shows a toast and sends nothing.
                if (!TextUtils.isEmpty(etEditChildName.getText().toString().trim())
                        && (student_gender == 1 || student_gender == 2)) {
                    try {
                        completeChildInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.show("先完善孩子信息!");
                }

            }
            break;

            case R.id.view_show_click: { //点击空view 隐藏键盘
                hideImputMethod();
            }
            break;

            default:
                break;
        }
    }


    /**
     * Shows a two-option sheet, where index 0 is the camera and index 1 is the gallery; the cancel
     * button and outside taps only dismiss it, and onDismiss does nothing.
     */
    private void setChildProtrait() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles("拍照", "从照片库选择")
                .setCancelableOnTouchOutside(true).setCancelButtonTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0: {
                                int cameraPermission = ContextCompat.checkSelfPermission(CompleteChildInfoActivity.this, Manifest.permission.CAMERA);
                                int storagePermission = ContextCompat.checkSelfPermission(CompleteChildInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // Both options require camera and storage-write permission. If
                                // either is missing, both are requested under NEED_CAMERA and this
                                // tap goes no further, so the user must choose the option again
                                // after granting.
                                if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                                    cameraMethod();
                                } else {
                                    // 申请相机和存储权限
                                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_CAMERA);
                                }
                            }
                            break;

                            case 1: {
                                int cameraPermission = ContextCompat.checkSelfPermission(CompleteChildInfoActivity.this, Manifest.permission.CAMERA);
                                int storagePermission = ContextCompat.checkSelfPermission(CompleteChildInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                                    //打开本地图库
                                    Crop.pickImage(CompleteChildInfoActivity.this);
                                } else {
                                    // 申请相机和存储权限
                                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_CAMERA);
                                }
                            }
                            break;
                        }
                    }
                }).show();
    }

    /**
     * The file name is a 14-digit timestamp at one-second resolution plus .jpg, so two captures
     * within the same second get the same name and the later one overwrites the earlier.
     */
    private void cameraMethod() {
        // 将保存图片的文件名转换为Uri
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        String content = fmt.format(new Date());
        content = content + ".jpg";
        File dir = new File(imgFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outfile = new File(imgFileDir, content);
        String strLocalImgPath = imgFileDir + content; // 保存本地图片路径
        // The authority string must match the FileProvider declared in the manifest, or
        // getUriForFile throws; the camera app receives this content URI rather than a raw file
        // path.
        contentUri = FileProvider.getUriForFile(this, "com.drametro.miyamibao.app.FileProvider", outfile);
        // The plain path is handed to U under the key icon_path, and the camera result handler
        // later reads it back with that key to rebuild a file URI for cropping.
        U.savePreferences("icon_path", strLocalImgPath); //保存本地头像地址
        Log.e("lt", "strLocalImgPath------" + strLocalImgPath);

        // 启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 授予相机写入输出地址的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ClipData clip = ClipData.newUri(getContentResolver(), "A photo", contentUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // 设置照片输出地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Request code 1000 is the value onActivityResult matches to recognise the camera result.
        startActivityForResult(intent, 1000);
    }

    /**
     * 完成孩子信息
     */
    private void completeChildInfo() {
        showRefreshProgress();
        RetrofitClient.createApi().completeChildInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), student_id, etEditChildName.getText().toString().trim(), student_birthday, student_gender, student_thumb).enqueue(new retrofit2.Callback<CompleteChildInfoBean>() {
            @Override
            public void onResponse(Call<CompleteChildInfoBean> call, Response<CompleteChildInfoBean> response) {
                // The progress indicator is hidden on both the response path and the failure path.
                hideRefreshProgress();
                CompleteChildInfoBean completeChildInfoBean = response.body();
                // A missing body or missing data only hides the progress, and the user stays on
                // this screen with no message.
                if (completeChildInfoBean != null && completeChildInfoBean.getData() != null) {
                    CompleteChildInfoBean.DataBean dataBean = completeChildInfoBean.getData();
                    // The server's returned values overwrite the fields of the stored student info
                    // object, which is then saved back, so later screens read what the server
                    // accepted rather than what was typed.
                    UserInfoBean.DataBean.StudentInfoBean studentInfoBean = SaveUserInfo.getInstance().getStudentInfo();
                    studentInfoBean.setStudent_id(dataBean.getStudent_id());
                    studentInfoBean.setStudent_name(dataBean.getStudent_name());
                    studentInfoBean.setStudent_birthday(dataBean.getStudent_birthday());
                    studentInfoBean.setStudent_gender(dataBean.getStudent_gender());
                    studentInfoBean.setStudent_thumb(dataBean.getStudent_thumb());
                    SaveUserInfo.getInstance().putStudentInfo(studentInfoBean);
                    // A non-null class bean with a class id leads to MainActivity, while an empty
                    // class id or a null bean leads to JoinClassInfoActivity. Every branch calls
                    // finish, so Back does not return to this form.
                    if (classInfoBean != null) {
                        String class_id = classInfoBean.getClass_id();
                        if (TextUtils.isEmpty(class_id)) {
                            Intent intent = new Intent(CompleteChildInfoActivity.this, JoinClassInfoActivity.class);
                            intent.putExtra("classInfoBean", classInfoBean);
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(CompleteChildInfoActivity.this, MainActivity.class));
                            finish();
                        }
                    } else {
                        // In this branch classInfoBean is null, so the extra is put with a null
                        // value.
                        Intent intent = new Intent(CompleteChildInfoActivity.this, JoinClassInfoActivity.class);
                        intent.putExtra("classInfoBean", classInfoBean);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompleteChildInfoBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Runs the portrait chain: a gallery pick leads to a crop, a camera shot leads to a crop, and
     * a finished crop leads to display and upload.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check sits outside the RESULT_OK block because a failed crop reports
        // Crop.RESULT_ERROR rather than RESULT_OK.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (resultCode == RESULT_OK) {
            // The picked image's URI is the crop source, and the cropped square,
            // ApiConfig.UserIconWidth on each side, goes to a new timestamped file in the same
            // folder.
            if (requestCode == Crop.REQUEST_PICK) { //图库选择回调
                Uri source = data.getData();
                // 将保存图片的文件名转换为Uri
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
                String content = fmt.format(new Date());
                content = content + ".jpg";

                File dir = new File(imgFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File outfile = new File(imgFileDir, content);
                Uri output = Uri.fromFile(outfile);
                new Crop(source).output(output).asSquare(ApiConfig.UserIconWidth).start(this);
            } else if (requestCode == 1000) { //摄像头回调
                if (resultCode == RESULT_OK) {
                    // The camera photo is cropped in place, since input and output are the same
                    // file, so the saved file ends up holding only the cropped square.
                    Log.e("lt", "U.getPreferences(\"icon_path\",\"\")==" + U.getPreferences("icon_path", ""));
                    Uri mImageUri = Uri.fromFile(new File(U.getPreferences("icon_path", "")));
                    new Crop(mImageUri).output(mImageUri).asSquare(ApiConfig.UserIconWidth).start(this);//图像剪裁
                }
            } else if (requestCode == Crop.REQUEST_CROP) { //剪裁图片回调
                // The crop output URI replaces contentUri, and its path is used directly as a
                // local file.
                contentUri = Crop.getOutput(data);
                File imageFile = new File(contentUri.getPath());
                Log.e("lt", "avatarUri" + contentUri);
                Log.e("lt", "avatarUri_avatarUri.getPath()" + contentUri.getPath());
                Log.e("lt", "imageFile" + imageFile.getAbsolutePath());
                // The cropped file is shown at once from local storage, while student_thumb
                // changes only when the upload that starts here answers.
                if (null != contentUri) {
                    // 解析头像到ui
                    Glide.with(this)
                            .load(imageFile)
                            .into(rivShowChildInfoPortrait);
                    //上传服务器
                    post_file(imageFile);
                } else if (resultCode == Crop.RESULT_ERROR) {
                    Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Builds a multipart form with the image under the part name file_name and the user's token as
     * a plain field, then posts it asynchronously. OkHttp runs the callbacks off the main thread,
     * which is why every toast is wrapped in runOnUiThread.
     */
    public void post_file(File file) {
        MToast.show("正在上传图片");
        OkHttpClient client = new OkHttpClient();

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                // The existing User-Agent is removed before the new one is added, so the request
                // carries a single User-Agent even though the request builder below sets one as
                // well.
                Request request = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                        .build();
                return chain.proceed(request);
            }
        };

        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // With a null file only the token field is sent.
        if (file != null) {
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);
            String filename = file.getName();
            requestBody.addFormDataPart("file_name", filename, body);
        }
        requestBody.addFormDataPart("token", SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        Request request = new Request.Builder()
                .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                .url(ApiConfig.uploadPic())
                .post(requestBody.build())
                .tag(this)
                .build();

        // newBuilder returns a new client rather than changing the old one, so the result is
        // reassigned to keep the interceptor. A further derived client with a ten-second read
        // timeout makes the actual call.
        client = client.newBuilder().addInterceptor(headerInterceptor).build();
        client.newBuilder().readTimeout(10000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.v("TTT", "onFailure");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CompleteChildInfoActivity.this, "无法连接服务器,请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 注意，下面这个方法只能调用一次,重复调用没结果，自己可以先保存起来
                    String json = response.body().string();
                    Log.v("TTT", response.message() + " , body " + json);
                    final EditInformationBean commonBean = JSON.parseObject(json, EditInformationBean.class);
                    // Status 1 counts as success: an event is recorded, a toast is shown and the
                    // returned URL becomes the thumbnail. Any other status ends silently with no
                    // message.
                    if (commonBean.getStatus() == 1) {
                        countlyMap.put("timestamp", System.currentTimeMillis() + "");
                        UT.event(CompleteChildInfoActivity.this, "person_head_portrait_upload_touch", countlyMap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MToast.show("上传成功");

                            }
                        });

                        // This assignment runs on the OkHttp callback thread, while the submit tap
                        // later reads the field on the main thread.
                        student_thumb = commonBean.getData().getUrl();

                    }
                } else {
                    // A non-2xx HTTP answer records a failure event and shows a toast ending in
                    // the status code, for example code:500.
                    countlyMap.put("timestamp", System.currentTimeMillis() + "");
                    UT.event(CompleteChildInfoActivity.this, "uploading_photo_failed", countlyMap);
                    final String code = response.code() + "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompleteChildInfoActivity.this, "上传失败请重试 code:" + code, Toast.LENGTH_SHORT).show();
                        }
                    });

                    // The error body is read here only for the log, which is safe because this
                    // branch has not read it before.
                    Log.v("TTT", response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    /**
     * Looks the type up by file extension in the JDK's file-name map, so a .jpg path typically
     * gives image/jpeg, and an unknown extension falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
