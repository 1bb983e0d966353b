/*
 * Shows a child's growth records or study report in a WebView when the stored "if_join_class" flag
 * is true, and otherwise shows a prompt to join a class. onResume and onActivityResult read that
 * flag and re-click the selected tab; onViewClicked then loads that tab's page with the user's
 * token. The WebView routes every link itself, and after each finished page a background GET of
 * the same URL checks whether the login has expired. Page scripts call the "Android" JsInterface
 * to go back, reload, close, pay or delete a student; a delete refreshes the student list, which
 * rewrites the join flag. A separate Retrofit path, classIndex, pages event messages into mAdapter
 * through mData, using the last item's created_at as the cursor.
 */
package com.drametro.miyamibao.app.ui.activity.modular_child_grow_up;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.bean.ChildGrowUpBean;
import com.drametro.miyamibao.app.bean.GrowUpSection;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseFragment;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.JoinClassActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.ClassicsHeader;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildGrowUpFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.fl_show_webview)
    FrameLayout flShowWebview;
    @BindView(R.id.swipe_collection_detail_list)
    SmartRefreshLayout swipeCollectionDetailList;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;
    @BindView(R.id.cd_quit_class)
    CardView cdQuitClass;
    @BindView(R.id.study_record)
    TextView studyRecord;
    @BindView(R.id.tv_study_report)
    TextView tvStudyReport;
    @BindView(R.id.rl_study_report)
    RelativeLayout rlStudyReport;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.rlv_child_report)
    RecyclerView rlvChildReport;
    @BindView(R.id.rl_child_list)
    RelativeLayout rlChildList;
    @BindView(R.id.refresh_header)
    ClassicsHeader refreshHeader;
    @BindView(R.id.rl_all_bg)
    RelativeLayout rlAllBg;
    @BindView(R.id.btn_join_class_commit)
    Button btnJoinClassCommit;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.btn_no_agree)
    Button btnNoAgree;
    @BindView(R.id.rl_no_class)
    RelativeLayout rlNoClass;
    @BindView(R.id.rl_in_class)
    RelativeLayout rlInClass;
    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    /**
     * Created with the application context in initView and added to flShowWebview. It is set to
     * null in onDestroy, which is why callbacks and posted runnables check it before use.
     */
    private WebView webView;
    private String TAG;
    private ChildGrowUpBean bean;
    /**
     * Cursor for paging: the created_at of the last item of the most recent non-empty page.
     * loadMore passes it back to classIndex.
     */
    private String createedId;
    /**
     * The list picked from the latest response: evaluating, recommend or eventMessage, whichever
     * non-empty one is checked last.
     */
    private List<ChildGrowUpBean.DataBean.EventMessageBean> list;
    /**
     * Backing list shared with mAdapter. A refresh clears it, and later pages append to it.
     */
    List<GrowUpSection> mData = new ArrayList<>();
    private ChildRecordListAdapter mAdapter;
    /**
     * On a first load, fewer than this many sections in mData tells the adapter there is nothing
     * more to load.
     */
    private int PAGE_SIZE = 10;
    /**
     * 0 means the record tab and 1 the report tab. It decides which tab is re-clicked on resume or
     * return, and how WebView links are routed.
     */
    private int select = 0;//tab选中

    public ChildGrowUpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent and attachToRoot false; the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_child_grow_up, null, false);
        // Binding must come before initView, because initView adds the WebView into the bound
        // flShowWebview.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        modifyStatusBarColor(R.color.white);
        webView = new WebView(getActivity().getApplicationContext());
        // Index 0 puts the WebView beneath any other children already in the frame.
        flShowWebview.addView(webView, 0);
        initWebView();

        tvNormalBaseTitleName.setText("未加入班级");
    }
    // 加载更多
    private void loadMore() {
        // Only pages further when something is already shown. isRefresh is false, so the new items
        // are appended after the current ones.
        if (mData.size() > 0) {
            classIndex(createedId, false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is written by initUserChildList. performClick goes through onViewClicked, so
        // every resume with a joined class reloads the selected tab's page.
        if (U.getPreferences("if_join_class", false)) {
            rlAllBg.setVisibility(View.VISIBLE);
            rlNoClass.setVisibility(View.GONE);
            if (select == 0) {
                studyRecord.performClick();
            } else {
                tvStudyReport.performClick();
            }
        } else {
            rlAllBg.setVisibility(View.GONE);
            rlNoClass.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            modifyStatusBarColor(R.color.white);
        }
    }

    private void initAdapter() {
        // Two item layouts over the same mData: one for ordinary record items and one for the
        // "left class" header section.
        mAdapter = new ChildRecordListAdapter(getActivity(), R.layout.item_child_record, R.layout.item_grow_up_quit_class, mData);

        rlvChildReport.setAdapter(mAdapter);
    }

    /**
     * Fetches one page of event messages for the stored student_id. A null or empty createTime
     * sends time as-is, which requests the first page; otherwise the string is converted by
     * TimeUtil.getStringToDate. isRefresh true empties mData first, so the first-page branch below
     * runs.
     */
    private void classIndex(final String createTime, final boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }

        Log.v(TAG, "setData > " + createTime);
        String page;
        if (createTime == null) {
            page = "0";
        } else {
            page = TimeUtil.getStringToDate(createedId);
        }

        Log.v(TAG, "initData > page >" + page);
        String time;
        // An empty string is passed through unchanged, as is null.
        if (!TextUtils.isEmpty(createTime)) {
            time = TimeUtil.getStringToDate(createTime);
        } else {
            time = createTime;
        }

        // Both callbacks hide this again, so every request pairs one show with one hide.
        showRefreshProgress();
        RetrofitClient.createApi().eventmessageList(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), U.getPreferences("student_id", ""), time).enqueue(new Callback<ChildGrowUpBean>() {
            @Override
            public void onResponse(Call<ChildGrowUpBean> call, Response<ChildGrowUpBean> response) {
                hideRefreshProgress();
                bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 1) {

                        //如果数据为空,分别默认当前的情况
                        if (mData.size() == 0) {
                            //如果小朋友退学展示
                            if (bean.getIs_delete() == 1) {
                                // The deleted-student header is added before any list items, so it
                                // is always the first row.
                                mData.add(new GrowUpSection(true, bean.getDelete_info()));
                            }
                            //进行评测
                            if (bean.getData().getIs_evaluating() == 1 && bean.getData().getEvaluating().size() != 0) {
                                list = bean.getData().getEvaluating();
                            }
                            //进行推荐
                            if (bean.getData().getIs_recommend() == 1 && bean.getData().getRecommend().size() != 0) {
                                list = bean.getData().getRecommend();
                            }
                            //是否有预警推荐
                            if (bean.getData().getIs_eventMessage() == 1 && bean.getData().getEventMessage().size() != 0) {
                                list = bean.getData().getEventMessage();
                            }
                            if (list != null && list.size() > 0) {
                                //将list中的数据加入mData
                                for (int i = 0; i < list.size(); i++) {
                                    mData.add(new GrowUpSection(list.get(i)));
                                }
                                // The refresh header is shown only when the first page has items,
                                // and made invisible otherwise.
                                refreshHeader.setVisibility(View.VISIBLE);
                            } else {
                                refreshHeader.setVisibility(View.INVISIBLE);
                            }

                            mAdapter.setNewData(mData);
                            if (list != null && list.size() > 0) {
                                if (list.size() >= 1) {
                                    // Moves the cursor to the last item. For a page of 10 items,
                                    // the next request uses the 10th item's created_at.
                                    createedId = list.get(list.size() - 1).getCreated_at();
                                }
                            }

                            // The count includes the header section. Example: a header plus 8
                            // items gives 9, which is less than 10, so load-more ends.
                            if (mData.size() < PAGE_SIZE) {
                                Log.v(TAG, "mDataList.size() < PAGE_SIZE  = " + mData.size() + " < " + PAGE_SIZE);
                                mAdapter.loadMoreEnd();
                            }
                            swipeCollectionDetailList.finishRefresh();
                            //刷新状态
                            swipeCollectionDetailList.resetNoMoreData();
                        } else {
                            // Later pages append the items in list and advance the cursor. A null
                            // or empty list ends paging in both the adapter and the refresh
                            // layout.
                            if (list != null && list.size() >= 1) {
                                //说明有数据从网络返回
                                if (list.size() >= 1) {
                                    //将list中的数据加入mData
                                    for (int i = 0; i < list.size(); i++) {
                                        mData.add(new GrowUpSection(list.get(i)));
                                    }
                                    createedId = list.get(list.size() - 1).getCreated_at();
                                }
                                mAdapter.setNewData(mData);
                                mAdapter.loadMoreComplete();
                            } else {
                                //终需要结束刷新
                                mAdapter.loadMoreEnd();
                                swipeCollectionDetailList.setLoadmoreFinished(true);//设置没有更多数据
                            }
                        }
                    } else {
                        // On a status other than 1, refreshing stops and load-more is marked
                        // failed. Codes 2 and 3 also clear the user, open the login screen and
                        // finish the host activity.
                        swipeCollectionDetailList.finishRefresh();
                        swipeCollectionDetailList.resetNoMoreData();//刷新状态
                        mAdapter.loadMoreFail();
                        MToast.show(bean.getMessage());
                        if (bean.getCode() == 3 || bean.getCode() == 2) {
                            MToast.show(ChildGrowUpFragment.this.getResources().getString(R.string.invalide_login_info_relogin));
                            //清除用户信息
                            SaveUserInfo.getInstance().clearUserInfo();
                            //回到登录页
                            startActivity(new Intent(ChildGrowUpFragment.this.getActivity(), LoginLandingActivity.class));
                            ChildGrowUpFragment.this.getActivity().finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChildGrowUpBean> call, Throwable t) {
                // Network failure only hides the progress and shows a notice; mData and the cursor
                // are left as they were.
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the @BindView fields no longer refer to live views, so no view work may
        // follow it.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_join_class_commit, R.id.iv_shop, R.id.btn_no_agree, R.id.btn_agree, R.id.study_record, R.id.tv_study_report, R.id.rl_all_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join_class_commit:    //跳转到加入班级的界面
                // Request code 700 is the one onActivityResult handles; it re-checks the join flag
                // when this screen returns.
                startActivityForResult(new Intent(getActivity(), JoinClassActivity.class)
                        .putExtra("child_id", U.getPreferences("student_id", "")), 700);
                break;
            case R.id.iv_shop:      //跳转到商店
                startActivity(new Intent(getActivity(), GameH5NoticeActivity.class)
                        .putExtra("key_url", "https://api.parent-app.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
                break;
            // Clicking the background only keeps it visible, so taps there do nothing else.
            case R.id.rl_all_bg:
                rlAllBg.setVisibility(View.VISIBLE);
                break;
            case R.id.study_record:
                // Tab switch: stores the selection, swaps text colours and corner drawables, then
                // loads the tab's page. The record page gets the token plus student_id; the report
                // page gets only the token.
                select = 0;
                studyRecord.setTextColor(getResources().getColor(R.color.col_ffffff));
                studyRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_student_record_corner_left));
                webView.loadUrl("https://api.parent-app.example/v4/parent/eventmessage/list?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() + "&student_id=" + U.getPreferences("student_id", ""));
                tvStudyReport.setTextColor(getResources().getColor(R.color.col_874));
                tvStudyReport.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_student_record_corner_right));
                break;
            case R.id.tv_study_report:
                select = 1;
                studyRecord.setTextColor(getResources().getColor(R.color.col_874));
                studyRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_student_record_corner_right_1));
                tvStudyReport.setTextColor(getResources().getColor(R.color.col_ffffff));
                tvStudyReport.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_student_record_corner_left_1));
                webView.loadUrl("https://api.parent-app.example/v4/parent/study/report?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token());
                break;
            default:
                break;
        }
    }

    //-------------------------------------------------WebView相关初始化-----------------------------------------------------

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, http resources inside https pages are blocked.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//支持https
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start without a user tap, which the audio-play script injected in
            // onPageFinished depends on.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Below JELLY_BEAN the same setter is looked up by reflection. Any failure is only
            // printed and leaves the default setting.
            webSetting.setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        webSetting.setJavaScriptEnabled(true);
        // The same agent string is sent by sendRequestWithHttpClient, so the page load and the
        // later check reach the server with one identity.
        webSetting.setUserAgentString("android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);

        //缓存
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // Text zoom is fixed at 100 percent, so the system font size does not change the page
        // layout.
        webSetting.setTextZoom(100);//防止字体随系统字体放大而导致界面变形
        webSetting.setDomStorageEnabled(true);
        // The cache mode is chosen once, at setup. When offline, cached copies are used first and
        // the network is tried only if none exist.
        if (NetworkUtils.isConnected(getActivity())) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //定义JS方法
        webView.addJavascriptInterface(new JsInterface(), "Android");
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebView is made visible only when loading reaches 100 percent.
                if (newProgress == 100 && webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        };
        webView.setWebChromeClient(wvcc);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // From API 23 the error code, description and URL (without its query) are logged;
                // the second line logs only the error object's string.
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.v("TTT", "1 onReceivedError errorCode:" + error.getErrorCode() + "  description:" + error.getDescription() + "   failingUrl:" + stripQuery(String.valueOf(request.getUrl())));
                }
                Log.v("TTT", "1 onReceivedError errorCode:" + error);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.v("TTT", "2 onReceivedError errorCode:" + errorCode + "  description:" + description + "   failingUrl:" + stripQuery(failingUrl));
            }

            // Always returns true, so the WebView never navigates by itself. On the record tab, or
            // for any URL not on the app's https host, the link opens in GameH5NoticeActivity.
            // Only report-tab links to the app host load in place. Example: on the report tab, an
            // http link to the same host still opens a new activity, because the scheme must be
            // https.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    Log.e("TTT", "shouldOverrideUrlLoading request1:" + stripQuery(request.getUrl().toString()));

                    if (select == 0 || !isAppUrl(request.getUrl().toString())) {
                        startActivity(new Intent(getActivity(), GameH5NoticeActivity.class).putExtra("enter_type", "child_grow_fragment").putExtra("key_url", request.getUrl().toString()));
                    } else {
                        webView.loadUrl(request.getUrl().toString());
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TTT", "shouldOverrideUrlLoading url1:" + stripQuery(url));
                if (select == 0 || !isAppUrl(url)) {
                    startActivity(new Intent(getActivity(), GameH5NoticeActivity.class).putExtra("enter_type", "child_grow_fragment").putExtra("key_url", url));
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            /**
             * 页面结束的时候调用
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs a script that calls play() on every audio element of the finished page.
                view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                // Every finished page, including ones loaded in place by the routing above,
                // triggers a background re-fetch of the same URL to check the login state.
                sendRequestWithHttpClient(url);

                Log.v("TTT", "H5Activity onPageFinished:" + stripQuery(url));
            }
        });
    }

    // 判断是否为本应用服务器的页面
    private static boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "api.parent-app.example".equalsIgnoreCase(uri.getHost());
    }

    // 去掉URL中的参数，避免token写入日志
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * Each call starts its own thread and client. Only a 200 response is inspected; a content type
     * containing "text/json" means the login is no longer valid. Exceptions are printed, and the
     * connection manager is shut down in finally on every path.
     */
    private void sendRequestWithHttpClient(final String baseUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpCient = new DefaultHttpClient();
                // 指定访问的服务器地址
                HttpGet httpGet = new HttpGet(baseUrl);
                httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
                try {
                    HttpResponse httpResponse = httpCient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = httpResponse.getEntity();
                        // A response with no content-type header makes toString throw here, and
                        // the outer catch absorbs it.
                        if (entity.getContentType().toString().contains("text/json")) {
                            MToast.show(ChildGrowUpFragment.this.getResources().getString(R.string.invalide_login_info_relogin));
                            //清除用户信息
                            SaveUserInfo.getInstance().clearUserInfo();
                            // Both the user and the guest records are cleared here, while the
                            // Retrofit paths clear only the user.
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            //回到登录页
                            startActivity(new Intent(ChildGrowUpFragment.this.getActivity(), LoginLandingActivity.class));

                            //延迟退出
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ChildGrowUpFragment.this.getActivity() != null) {
                                        ChildGrowUpFragment.this.getActivity().finish();
                                    }
                                }
                            }, 500);
                        }
                        Log.d("entity==", httpResponse.getEntity().getContentType().toString());
                        Log.d("header==", Arrays.toString(httpResponse.getAllHeaders()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpCient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    @SuppressLint("JavascriptInterface")
    public class JsInterface {
        @JavascriptInterface
        public void doback(String msg) {
            Log.v(TAG, "doback---------msg-：" + msg);
            // Any number of the checks below can run, but since the message is compared by
            // equality, at most one matches. "close" finishes the host activity only while the
            // WebView still exists.
            if ("close".equals(msg)) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                if (webView != null) {
                    getActivity().finish();
                }
            }
            if ("back".equals(msg)) {
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                });
            }
            if ("refresh".equals(msg)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                });
            }
            // "gotologin" and "gotologout" only clear the stored user; neither one navigates
            // anywhere.
            if ("gotologin".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            }
            if ("gotologout".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            }
            if ("gotopay".equals(msg)) {
                // Request code 555 is not handled by onActivityResult, so nothing runs on return
                // from the order page.
                startActivityForResult(new Intent(getActivity(), GameH5NoticeActivity.class).putExtra("key_url", "https://api.parent-app.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()),
                        555);
            }
        }

        @JavascriptInterface
        public void deleteStudent(String student_id, int type) {
            RetrofitClient.createApi().studyDetele(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), student_id, type).enqueue(new Callback<NormalBean>() {
                @Override
                public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                    hideRefreshProgress();
                    NormalBean normalBean = response.body();
                    if (normalBean != null) {
                        if (normalBean.getStatus() == 1) {
                            initUserChildList();
                        } else if (normalBean.getCode() == 3 || normalBean.getCode() == 2) {
                            MToast.show(ChildGrowUpFragment.this.getResources().getString(R.string.invalide_login_info_relogin));
                            //清除用户信息
                            SaveUserInfo.getInstance().clearUserInfo();
                            //回到登录页
                            startActivity(new Intent(ChildGrowUpFragment.this.getActivity(), LoginLandingActivity.class));
                            ChildGrowUpFragment.this.getActivity().finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<NormalBean> call, Throwable t) {
                    hideRefreshProgress();
                    showOnFailtureNotice(t);
                }
            });
        }
    }

    /**
     * 请求用户的学生列表
     */
    private void initUserChildList() {
        RetrofitClient.createApi().getUserStudentsList(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<ChildCenterListBean>() {
            @Override
            public void onResponse(Call<ChildCenterListBean> call, Response<ChildCenterListBean> response) {
                if (response.body() != null) {
                    ChildCenterListBean childListBean = response.body();
                    if (childListBean.getData() != null) {
                        if (childListBean.getStatus() == 1) {
                            //判断班级ID是否为空
                            if (!childListBean.getData().isEmpty() && !TextUtils.isEmpty(childListBean.getData().get(0).getClass_id()) && !TextUtils.equals(childListBean.getData().get(0).getClass_id(), "")) {
                                U.savePreferences("if_join_class", true);
                            } else {
                                U.savePreferences("if_join_class", false);
                            }

                            //根据是否加入班级切换界面
                            if (U.getPreferences("if_join_class", false)) {
                                rlAllBg.setVisibility(View.VISIBLE);
                                rlNoClass.setVisibility(View.GONE);
                                webView.reload();
                            } else {
                                rlAllBg.setVisibility(View.GONE);
                                rlNoClass.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Log.d("onResponse", childListBean.getCode() + "-" + childListBean.getMessage());
                            // Codes 2 and 3 clear the user and open login without finishing this
                            // activity; any other code is shown to the user as "code-message".
                            if (childListBean.getCode() == 2 || childListBean.getCode() == 3) {
                                MToast.show(ChildGrowUpFragment.this.getResources().getString(R.string.invalide_login_info_relogin));
                                //清除用户信息
                                SaveUserInfo.getInstance().clearUserInfo();
                                //回到登录页
                                startActivity(new Intent(ChildGrowUpFragment.this.getActivity(), LoginLandingActivity.class));
                            } else {
                                MToast.show(childListBean.getCode() + "-" + childListBean.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChildCenterListBean> call, Throwable t) {
                showOnFailtureNotice(t);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for request 700 whatever the result code. The join flag is re-read and the current
        // tab re-clicked, so the page reloads.
        if (requestCode == 700) {
            if (U.getPreferences("if_join_class", false)) {
                rlAllBg.setVisibility(View.VISIBLE);
                rlNoClass.setVisibility(View.GONE);
                if (select == 0) {
                    studyRecord.performClick();
                } else {
                    tvStudyReport.performClick();
                }
            } else {
                rlAllBg.setVisibility(View.GONE);
                rlNoClass.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 销毁Webview
     */
    @Override
    public void onDestroy() {
        // Tear-down order: blank the content and clear history and cache, then detach the WebView
        // from its parent before destroy. Nulling the field makes pending callbacks skip their
        // work. The reflection step runs last.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.clearFormData();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.destroy();
            webView = null;
            setConfigCallback(null);
        }
        super.onDestroy();
    }

    /**
     * 通过反射把WebView的sConfigCallback中的mWindowManager设为给定的windowManager
     *
     * @param windowManager
     */
    public void setConfigCallback(WindowManager windowManager) {
        // Walks WebView's mWebViewCore, then mBrowserFrame, to the static sConfigCallback. If that
        // holds an object, its mWindowManager is set to the argument. Any missing field throws and
        // is swallowed, so on platforms without these fields the call does nothing.
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }
}
