/*
 * Lets a signed-in user send a problem report with a screenshot whose file path arrives as an
 * intent extra. The user picks one of three categories, which sets reasonID and highlights that
 * label, and types at least ten characters. Submitting runs two requests in sequence. First,
 * uploadFileTextInfo posts the screenshot as a multipart form with OkHttp and, on success, stores
 * the returned id in storageID. Then uploadFeedbackContent sends that id, the category, the text
 * and device details through the Retrofit API. The send button is disabled while requests are
 * running, requestCompleteStatus hides progress and re-enables it, and the screen closes on
 * success.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.EditInformationBean;
import com.drametro.miyamibao.app.bean.LogoutBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FeedbackActivity extends AbstractActivity {
    @BindView(R.id.iv_show_screen_shot_pic)
    ImageView ivShowScreenshotPic;
    @BindView(R.id.tv_feedback_type_function)
    TextView tvFeedbackTypeFunction;
    @BindView(R.id.tv_feedback_type_how)
    TextView tvFeedbackTypeHow;
    @BindView(R.id.tv_feedback_type_other)
    TextView tvFeedbackTypeOther;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    /**
     * Category sent with the report, as set by the click handler: "1" is product function, "2" is
     * how-to and "3" is other. It stays "1" if no category is tapped.
     */
    private String reasonID = "1";
    /**
     * The trimmed text captured at submit time and reused by the second request, so edits made in
     * the box after the tap are not sent.
     */
    private String etFeedbackContentTrim;
    /**
     * Screenshot file path, read from the intent in initViewSetData and turned into a File on
     * submit.
     */
    private String screenshot_root;
    private static final String SCREENSHOT_ROOT = "screenshot_root";
    /**
     * Storage id returned by the screenshot upload. uploadFeedbackContent sends it, which is why
     * that method is only called after an accepted upload.
     */
    private String storageID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setTitleBar() {
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        tvBaseTitleLeft.setText("问题反馈");
    }

    @Override
    protected void initViewSetData() {
        // The extra keyed by SCREENSHOT_ROOT supplies the image path. BitmapFactory.decodeFile
        // returns null for a path it cannot decode, and that null leaves the ImageView empty.
        if (getIntent() != null) {
            screenshot_root = getIntent().getExtras().getString(SCREENSHOT_ROOT);
            ivShowScreenshotPic.setImageBitmap(BitmapFactory.decodeFile(screenshot_root));
            Log.d(SCREENSHOT_ROOT, SCREENSHOT_ROOT + "-" + screenshot_root);
        }
    }

    /**
     * 问题详情 TextView背景- 初始化
     */
    private void initTextBackgroud() {
        // Context.getDrawable(int) exists only from API 21. On older devices the category labels
        // keep their layout styling and no selection is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvFeedbackTypeFunction.setBackground(getDrawable(R.drawable.button_corners_feedback_type_unselected));
            tvFeedbackTypeHow.setBackground(getDrawable(R.drawable.button_corners_feedback_type_unselected));
            tvFeedbackTypeOther.setBackground(getDrawable(R.drawable.button_corners_feedback_type_unselected));

            tvFeedbackTypeFunction.setTextColor(getResources().getColor(R.color.yellow_7));
            tvFeedbackTypeHow.setTextColor(getResources().getColor(R.color.yellow_7));
            tvFeedbackTypeOther.setTextColor(getResources().getColor(R.color.yellow_7));
        }
    }

    @OnClick({R.id.tv_feedback_type_function, R.id.tv_feedback_type_how, R.id.tv_feedback_type_other, R.id.tv_feedback})
    public void onFeedbackViewClicked(View view) {
        // Each category tap first resets all three labels to unselected, then highlights the
        // tapped one, so on API 21 and above exactly one looks selected.
        switch (view.getId()) {
            case R.id.tv_feedback_type_function://产品功能
                reasonID = "1";
                initTextBackgroud();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tvFeedbackTypeFunction.setBackground(getDrawable(R.drawable.button_corners_feedback_type_selected));
                    tvFeedbackTypeFunction.setTextColor(getResources().getColor(R.color.yellow_3));
                }
                break;
            case R.id.tv_feedback_type_how://操作方法
                reasonID = "2";
                initTextBackgroud();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tvFeedbackTypeHow.setBackground(getDrawable(R.drawable.button_corners_feedback_type_selected));
                    tvFeedbackTypeHow.setTextColor(getResources().getColor(R.color.yellow_3));
                }
                break;
            case R.id.tv_feedback_type_other://其他
                reasonID = "3";
                initTextBackgroud();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tvFeedbackTypeOther.setBackground(getDrawable(R.drawable.button_corners_feedback_type_selected));
                    tvFeedbackTypeOther.setTextColor(getResources().getColor(R.color.yellow_3));
                }
                break;
            case R.id.tv_feedback://问题反馈
                // Guests are stopped here with a message before any text is read or any request is
                // sent.
                if (isGuest) {
                    MToast.show("非常抱歉,游客不能问题反馈,请先登录!");
                    return;
                }
                etFeedbackContentTrim = etFeedbackContent.getText().toString().trim();
                // Length is checked after trimming. For example, "  too short  " trims to 9
                // characters and is rejected, while ten non-space characters pass.
                if (etFeedbackContentTrim.length() < 10 || TextUtils.isEmpty(etFeedbackContentTrim)) {
                    MToast.show("问题反馈不得少于10个字!");
                    return;
                }
                // The report is sent only when the screenshot file exists on disk. Otherwise the
                // tap ends with no request and no message.
                File file = new File(screenshot_root);
                if (file.exists()) {
                    if (file != null)
                        uploadFileTextInfo(file);
                }
                break;
        }
    }

    /**
     * Disables the send button and shows progress, then posts the file and the user's token as a
     * multipart form to the picture-upload endpoint. OkHttp callbacks run on a background thread,
     * so the UI changes inside them go through runOnUiThread or requestCompleteStatus.
     */
    public void uploadFileTextInfo(File file) {
        // The button is disabled and its background swapped only from API 16, the level where
        // View.setBackground was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvFeedback.setEnabled(false);
            tvFeedback.setClickable(false);
            tvFeedback.setBackground(getResources().getDrawable(R.drawable.button_corners_feedback_unselected));
        }
        showRefreshProgress();
        OkHttpClient client = new OkHttpClient();
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                //添加header
                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
                Request request = builder.build();
                return chain.proceed(request);
            }
        };
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            // The part's content type is guessed from the file extension. The file is sent under
            // the form field "file_name", with its own name as the filename.
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);
            String filename = file.getName();
            requestBody.addFormDataPart("file_name", filename, body);
        }
        // The token comes from the saved user info and is sent as a form field, not a header.
        requestBody.addFormDataPart("token", SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        Request request = new Request.Builder().addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent()).url(ApiConfig.uploadPic()).post(requestBody.build()).tag(this).build();
        client.newBuilder().addInterceptor(headerInterceptor);

        // The call runs on a client copied from client with a 10-second read timeout. enqueue runs
        // it asynchronously and reports back through the callback below.
        client.newBuilder()
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure hides progress and re-enables the button, then tells the user
                // the server could not be reached.
                requestCompleteStatus();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedbackActivity.this, "无法连接服务器,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        // The body is parsed into EditInformationBean. Status 1 means the upload
                        // was accepted and carries the storage id, which chains straight into the
                        // second request; the button stays disabled until that request ends.
                        EditInformationBean commonBean = JSON.parseObject(response.body().string(), EditInformationBean.class);
                        if (commonBean.getStatus() == 1) {
                            storageID = commonBean.getData().getStorage_id();
                            uploadFeedbackContent();
                        } else {
                            requestCompleteStatus();
                            // A rejection shows the server's code and message joined by a dash.
                            // For example, code 2 with message "fail" shows "2-fail".
                            final String message = commonBean.getCode() + "-" + commonBean.getMessage();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MToast.show(message);
                                }
                            });
                            Log.d("onResponse", commonBean.getCode() + "-" + commonBean.getMessage() + "");
                        }
                    } else {
                        requestCompleteStatus();
                        // A non-success HTTP status shows the status code after the upload-failed
                        // message, for example ending in " 500".
                        final String code = "" + response.code();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MToast.show("图片上传失败,请重试 " + code);
                            }
                        });
                        Log.d("TTT", response.message() + " error : body " + response.body().string());
                    }
                }
            }
        });
    }


    /**
     * 上传问题反馈
     */
    private void uploadFeedbackContent() {
        // Set to the app's versionName, read from PackageManager for this package.
        final String VERSION_CODE;        //版本名
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 16384);
            VERSION_CODE = packInfo.versionName;        //版本名
            // The arguments, in order, are: token, uploaded storage id, category, trimmed text, OS
            // release, the literal "android", app version name, device model, the stored
            // user_child_id preference (empty if unset) and a fixed "2".
            RetrofitClient.createApi().addUserQueFeedback(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), storageID, reasonID, etFeedbackContentTrim, Build.VERSION.RELEASE, "android", VERSION_CODE, Build.MODEL, U.getPreferences("user_child_id", ""), "2").enqueue(new retrofit2.Callback<LogoutBean>() {
                @Override
                public void onResponse(retrofit2.Call<LogoutBean> call, retrofit2.Response<LogoutBean> response) {
                    if (response.body() != null) {
                        int status = response.body().getStatus();
                        int code = response.body().getCode();
                        String msg = response.body().getMessage();
                        // Only status 1 together with code 0 counts as success. Success hides
                        // progress, confirms to the user and closes the screen.
                        if (status == 1 && code == 0) {
                            hideRefreshProgress();
                            MToast.show("问题已反馈,请耐心等待!");
                            finish();
                        } else {
                            MToast.show(code + "-" + msg);
                            Log.d("onResponse", code + "-" + msg + "");
                        }
                    }
                    // Runs after every response, success or not, so progress is hidden and the
                    // button re-enabled even when an error message was shown.
                    requestCompleteStatus();
                }

                @Override
                public void onFailure(retrofit2.Call<LogoutBean> call, Throwable t) {
                    // A transport failure hides progress and restores the button, then lets
                    // showOnFailtureNotice report the throwable.
                    hideRefreshProgress();
                    requestCompleteStatus();
                    showOnFailtureNotice(t);
                }
            });
        } catch (Exception e) {
            // An exception thrown while reading package info or starting the request is only
            // logged.
            e.printStackTrace();
        }
    }

    /**
     * 请求数据完成提示
     */
    private void requestCompleteStatus() {
        // Posts to the main thread, so it can be called from OkHttp callbacks as well as from UI
        // code. It undoes what uploadFileTextInfo set up: progress is hidden, and the button is
        // enabled, clickable and given its active background.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideRefreshProgress();
                tvFeedback.setEnabled(true);
                tvFeedback.setClickable(true);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    tvFeedback.setBackground(getResources().getDrawable(R.drawable.button_corners_feedback));
                }
            }
        });
    }

    /**
     * Looks up a MIME type from the path's extension using the JDK's URLConnection file name map.
     * A path whose extension the map does not know gets application/octet-stream.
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
