/*
 * Lets a parent change their avatar and display name, then saves both to the server. Tapping the
 * avatar offers camera capture or a gallery pick, both gated on camera and storage permission.
 * Either image is cropped square by Crop, then shown and uploaded as multipart through OkHttp. A
 * successful upload stores the returned URL in user_avatar and calls editUserChild, which sends
 * the token, user_avatar and the name in tvUserName to parentUpdate and closes the screen on
 * success. The name is edited in EditNameActivity and comes back with result code 3008, and the
 * title-bar right button saves through the same editUserChild.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.drametro.miyamibao.app.bean.ChildInfoBean;
import com.drametro.miyamibao.app.bean.EditInformationBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.wheelDialog.WheelYearMonthDayDialog;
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

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on members inherited from IBaseActivity: the title bar views, countlyTimeMap and
 * countlyMap, the refresh progress helpers and showOnFailtureNotice.
 */
public class EditUserInformationActivity extends IBaseActivity {
    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;
    @BindView(R.id.iv_next_1)
    ImageView ivNext1;
    @BindView(R.id.ll_user_name)
    RelativeLayout llUserName;
    @BindView(R.id.iv_next_2)
    ImageView ivNext2;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.ll_edit_information_title)
    RelativeLayout llEditInformationTitle;
    /**
     * Starts as the URL passed by the launching intent and is replaced by the uploaded URL. It is
     * the avatar value editUserChild sends, so saving only a name change resends the existing
     * avatar.
     */
    private String user_avatar;
    private String user_name;
    private String nickname;
    private String startTime;
    private WheelYearMonthDayDialog mWheelDialog;
    private Uri contentUri;
    private File imageFile;
    private String birthday;
    private String childDay;
    private int childGender;
    private String childMonth;
    private String childYear;
    private ChildInfoBean commonBean;
    private String mName;
    private String mTell;
    private String student_id;
    /**
     * Full path of the file the camera app writes, built by cameraMethod from imgFileDir plus a
     * timestamp name.
     */
    public String strLocalImgPath;
    /**
     * One request code serves both sheet options; pickFromGallery records which option asked, so
     * onRequestPermissionsResult can resume that option after a grant.
     */
    private final int NEED_CAMERA = 200;
    private boolean pickFromGallery;
    /**
     * Directory for camera captures and gallery crop outputs, created with mkdirs before each use.
     * It is joined to file names by plain concatenation in cameraMethod, so the trailing slash is
     * what separates directory and name in strLocalImgPath.
     */
    String imgFileDir = "/sdcard/miyamibao/images/";

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_edit_user_information;
    }

    @Override
    protected void initViewSetData() {
        // Applies the ActionSheet theme here, before onViewClicked can ever show the sheet.
        setTheme(R.style.ActionSheetStyleiOS7);
        // All three extras come from the caller; a missing extra leaves its field null.
        user_name = getIntent().getStringExtra("user_name");
        user_avatar = getIntent().getStringExtra("user_avatar");
        nickname = getIntent().getStringExtra("nickname");
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        tvShowBaseTitleName.setText("家长信息");
        viewBaseTitleBottomLine.setVisibility(View.GONE);
        tvUserName.setText(user_name);
        Glide.with(this).load(user_avatar).into(ivIcon);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, so onPause reports only the latest visible span, not the total
        // time on the screen.
        startTime = System.currentTimeMillis() + "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The start and end stamps pair this resume with this pause, in milliseconds as strings.
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", "" + System.currentTimeMillis());
    }

    @OnClick({R.id.iv_icon, R.id.ll_user_name, R.id.tv_show_base_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                // Button index 0 is the camera and index 1 is the gallery, matching the order of
                // the titles below.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setOtherButtonTitles("拍照", "从照片库选择")
                        .setCancelableOnTouchOutside(true)
                        .setCancelButtonTitle("取消")
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            // requestPermissions is the API 23 Activity method, hence the
                            // annotation.
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                                switch (index) {
                                    case 0:
                                        // Either option needs both camera and storage permission.
                                        // Without them the option is not run now, only resumed
                                        // from the permission callback.
                                        if (ContextCompat.checkSelfPermission(EditUserInformationActivity.this, Manifest.permission.CAMERA)
                                                == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(EditUserInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            cameraMethod();
                                        } else {
                                            // False makes the permission callback start the camera
                                            // after a grant.
                                            pickFromGallery = false;
                                            requestPermissions(
                                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    NEED_CAMERA);
                                        }

                                        break;
                                    case 1:
                                        if (ContextCompat.checkSelfPermission(EditUserInformationActivity.this, Manifest.permission.CAMERA)
                                                == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(EditUserInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            // The gallery result comes back in onActivityResult
                                            // with Crop.REQUEST_PICK.
                                            Crop.pickImage(EditUserInformationActivity.this);
                                        } else {
                                            // True makes the permission callback open the gallery
                                            // after a grant.
                                            pickFromGallery = true;
                                            requestPermissions(
                                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    NEED_CAMERA);
                                        }
                                        break;
                                }

                            }
                        }).show();

                break;
            case R.id.ll_user_name:
                // EditNameActivity returns the new name under "parent_name" with result code 3008.
                // onActivityResult matches on that result code, not on this request code 3009.
                startActivityForResult(new Intent(this, EditNameActivity.class)
                        .putExtra("student_name", "" + tvUserName.getText().toString())
                        .putExtra("enter_type", "parent")
                        .putExtra("user_avatar", user_avatar), 3009);
                break;
            case R.id.tv_show_base_title_right:
                // Only the name must be non-empty to save; the avatar may stay as it was.
                if (!TextUtils.isEmpty(tvUserName.getText().toString()) &&
                        !TextUtils.equals(tvUserName.getText().toString(), "")) {

                    // Sends the current user_avatar together with the name shown on screen.
                    editUserChild();
                } else {
                    MToast.show("名字不能为空");
                }
                break;

        }
    }


    /**
     * Builds a timestamped target file, exposes it through a FileProvider content Uri and starts
     * the camera with request code 1000. The pattern gives a 14-digit name plus ".jpg", one name
     * per second.
     */
    private void cameraMethod() {
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        File out = new File(imgFileDir);
        if (!out.exists()) {
            out.mkdirs();
        }

        File out1 = new File(imgFileDir, fileName);
        // The path is also saved to preferences, and onActivityResult reads it back from there,
        // not from the field. Preferences survive the activity being recreated while the camera
        // app is in front.
        strLocalImgPath = imgFileDir + fileName;
        // getUriForFile needs a FileProvider registered under exactly this authority, with paths
        // that cover imgFileDir; otherwise it throws instead of returning a Uri.
        contentUri = FileProvider.getUriForFile(this, "com.drametro.miyamibao.app.FileProvider", out1);
        //保存拍照路径到preference
        U.savePreferences("icon_path", strLocalImgPath);
        Log.e("lt", "strLocalImgPath------" + strLocalImgPath);

        // Create a new Intent with ACTION_IMAGE_CAPTURE action
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 授予相机应用写入该Uri的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the platform copies the EXTRA_OUTPUT Uri of a capture intent into
            // its ClipData, so the flag alone reaches the Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 to 20 the Uri is put in ClipData by hand, so the write-grant flag covers
            // it.
            ClipData clip = ClipData.newUri(getContentResolver(), "A photo", contentUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Below API 16, write access is granted to each package that can handle the capture
            // intent.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }

        // Put the Uri of the new file into the extended data
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Request code 1000 routes the finished capture to the crop step in onActivityResult.
        startActivityForResult(intent, 1000);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case NEED_CAMERA:
                // Only grantResults[0], the CAMERA result, decides here. A grant runs the action
                // of the sheet option that asked for it.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pickFromGallery) {
                        Crop.pickImage(this);
                    } else {
                        cameraMethod();
                    }
                } else {
                    // On denial the toast is the only outcome; no new request is made, and
                    // pickFromGallery keeps its value until the next tap.
                    Toast.makeText(this, "该功能需要相机和读写文件权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * With RESULT_OK, a gallery pick is cropped into a new file, a camera capture is cropped over
     * its own file, and a finished crop is shown and uploaded. Other results handle crop errors
     * and the name returned from EditNameActivity.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Crop.REQUEST_PICK) {

                // The Uri of the image picked in the gallery.
                Uri source = result.getData();
                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                File out = new File(imgFileDir);
                if (!out.exists()) {
                    out.mkdirs();
                }

                File out1 = new File(imgFileDir, fileName);
                // A plain file Uri is used as the crop output because Crop runs inside this app.
                Uri outputUri = Uri.fromFile(out1);
                // The square crop is sized by ApiConfig.UserIconWidth, and its result returns here
                // with Crop.REQUEST_CROP.
                new Crop(source).output(outputUri).asSquare(ApiConfig.UserIconWidth).start(this);

            } else if (requestCode == 1000) {

                if (resultCode != RESULT_OK) {
                    return;
                }
                Log.e("lt", "U.getPreferences(\"icon_path\",\"\")==" + U.getPreferences("icon_path", ""));

                // The capture path comes from preferences, written by cameraMethod just before the
                // camera started.
                Uri mImageUri = Uri.fromFile(new File(U.getPreferences("icon_path", "")));

                // Input and output are the same Uri, so the cropped image overwrites the captured
                // file.
                new Crop(mImageUri).output(mImageUri).asSquare(ApiConfig.UserIconWidth).start(this);


            } else if (requestCode == Crop.REQUEST_CROP) {


                //上传图片
                contentUri = Crop.getOutput(result);
                // contentUri now holds the crop output, and its path gives the File used both for
                // display and for upload.
                imageFile = new File(contentUri.getPath());
                Log.e("lt", "avatarUri" + contentUri);
                Log.e("lt", "avatarUri_avatarUri.getPath()" + contentUri.getPath());
                Log.e("lt", "imageFile" + imageFile.getAbsolutePath());
                if (contentUri != null) {
                    Glide.with(this).load(imageFile).into(ivIcon);
                    // Shows the crop at once and uploads it; a successful upload leads on to
                    // editUserChild.
                    post_file(imageFile);
                } else if (resultCode == Crop.RESULT_ERROR) {
                    Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (resultCode == 3008) {
            if (null != result) {
                if (null != result.getExtras()) {
                    user_name = result.getExtras().getString("parent_name");
                    tvUserName.setText(user_name);
                }
            }
        }
    }

    /**
     * URL returned by the last successful upload, copied into user_avatar.
     */
    private String avatar = "";

    /**
     * Posts the file under form field "file_name" and the session token under "token", with a
     * 10-second read timeout. Progress shown here is hidden on every failure path, or after
     * editUserChild's request when the upload succeeds. UI work is posted with runOnUiThread
     * because OkHttp runs these callbacks on its own threads.
     */
    public void post_file(File file) {
        showRefreshProgress();
        OkHttpClient client = new OkHttpClient();
        // The User-Agent is removed before being added again, so the request carries a single
        // value. The interceptor also adds the Content-Type header.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                        .build();

                return chain.proceed(request);
            }
        };

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null file still posts the token, just without a file part.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);
            String filename = file.getName();
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            requestBody.addFormDataPart("file_name", filename, body);
        }
        // The token comes from the saved login; the server checks it along with the file.
        requestBody.addFormDataPart("token", SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        final Request request = new Request.Builder()
                .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                .url(ApiConfig.uploadPic())
                .post(requestBody.build())
                .tag(this)
                .build();

        // newBuilder keeps the interceptor, so okHttpClient has both the interceptor and the read
        // timeout.
        client = client.newBuilder().addInterceptor(headerInterceptor).build();
        OkHttpClient okHttpClient = client.newBuilder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; the outcome arrives only in the callbacks below.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("TTT", "onFailure");
                EditUserInformationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideRefreshProgress();
                        Toast.makeText(EditUserInformationActivity.this, "无法连接服务器,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read only once, into str, which then serves both the log and the
                    // parse.
                    String str = response.body().string();
                    Log.v("TTT", response.message() + " , body " + str);
                    EditInformationBean commonBean = JSON.parseObject(str, EditInformationBean.class);
                    // Status 1 carries the uploaded URL in data.url. The progress stays visible
                    // because editUserChild hides it when its own request finishes.
                    if (commonBean.getStatus() == 1) {
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        UT.event(EditUserInformationActivity.this, "person_head_portrait_upload_touch", countlyMap);
                        avatar = commonBean.getData().getUrl();
                        user_avatar = avatar;
                        /**更新家长信息*/
                        editUserChild();
                    } else {
                            /*登录信息失效*/
                        if (commonBean.getStatus() != 1) {
                            EditUserInformationActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideRefreshProgress();
                                }
                            });
                            // Codes 2 and 3 clear the saved user and send the parent to login.
                            // Other codes only hide the progress and leave the screen open.
                            if (commonBean.getCode() == 2 || commonBean.getCode() == 3) {
                                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                SaveUserInfo.getInstance().clearUserInfo();
                                startActivity(new Intent(EditUserInformationActivity.this, LoginLandingActivity.class));
                                finish();
                            }
                        }
                    }
                } else {
                    // A non-2xx HTTP reply logs an analytics event and shows the HTTP status, so a
                    // 500 reply shows "...code:500".
                    countlyMap.put("timestamp", "" + System.currentTimeMillis());
                    UT.event(EditUserInformationActivity.this, "uploading_photo_failed", countlyMap);
                    final String code = response.code() + "";
                    EditUserInformationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideRefreshProgress();
                            Toast.makeText(EditUserInformationActivity.this, "上传失败请重试 code:" + code, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The error body is read and logged after the toast has been posted.
                    Log.v("TTT", response.message() + " error : body " + response.body().string());
                }

            }
        });
    }

    /**
     * 更新家长头像和名字
     **/

    private void editUserChild() {
        // Used by the save button and after a successful upload; it sends the token, user_avatar
        // and the on-screen name in one parentUpdate call.
        Log.d("taname-----", tvUserName.getText().toString());
        RetrofitClient.createApi()
                .parentUpdate(
                        SaveUserInfo.getInstance().getUserInfo().getVerify_token(), user_avatar, tvUserName.getText().toString()
                )
                .enqueue(new retrofit2.Callback<NormalBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<NormalBean> call, retrofit2.Response<NormalBean> response) {
                        Log.v("TTT", "editPhoto:" + response);
                        NormalBean commonBean = response.body();
                        // A null body skips every branch below, and the only effect is hiding the
                        // progress.
                        if (commonBean != null) {
                            if (commonBean.getStatus() == 1) {
                                // The screen closes on success only if it is not already
                                // finishing.
                                if (!(EditUserInformationActivity.this == null || EditUserInformationActivity.this.isFinishing())) {
                                    /*修改家长信息成功*/
                                    EditUserInformationActivity.this.finish();
                                }
                            } else {
                            /*登录信息失效*/
                                if (commonBean.getCode() == 3 || commonBean.getCode() == 2) {
                                    // Codes 3 and 2 clear the saved user and reopen login, as in
                                    // post_file. Other codes leave the screen open.
                                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    startActivity(new Intent(EditUserInformationActivity.this, LoginLandingActivity.class));
                                    EditUserInformationActivity.this.finish();
                                }
                            }
                        }
                        // Runs for every response with or without a body, so the progress from the
                        // save button or from post_file always ends here.
                        hideRefreshProgress();
                    }

                    @Override
                    public void onFailure(retrofit2.Call<NormalBean> call, Throwable t) {
                        hideRefreshProgress();
                        // On a network or parse failure, the progress is hidden and
                        // showOnFailtureNotice handles the message.
                        showOnFailtureNotice(t);
                    }
                });

    }

    /**
     * Looks the path up in the JDK file-name map, so "a.png" gives "image/png". Unknown extensions
     * fall back to "application/octet-stream", so MediaType.parse always gets a value.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
