/*
 * Shows an education record web page in a CustomWebView. The base class binds the web view and
 * then calls initViewSetData, which sets up the WebView and loads a guest or a user URL depending
 * on the shared isGuest flag. The pager passed to the constructor is kept in mScrollViewPager.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.view.CustomWebView;
import com.drametro.miyamibao.app.ui.view.NoScrollViewPager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("ValidFragment")
//更多教育数据
public class MoreRecordingDataFragment extends BaseNormalFragment {

    private static final String TAG = "MoreRecordingDataFragment";

    /**
     * Set by the generated binding during the base class's init, before initViewSetData runs.
     */
    @BindView(R.id.wv_frag_more_recording_data)
    CustomWebView wvMoreRecordData;
    private NoScrollViewPager mScrollViewPager;

    public MoreRecordingDataFragment(NoScrollViewPager mViewPager) {
        this.mScrollViewPager = mViewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Object getViewOrLayoutId() {
        return R.layout.fragment_more_recording_data;
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initViewSetData() {
        initWebview();
        // Guests load the guest page with the guest token and the "guest_child_id" preference.
        // Users load the user page with the verify token and the student id stored under their
        // user id. A missing id becomes an empty string.
        if (isGuest) {
            wvMoreRecordData.loadUrl("https://api.app.example/v4/parent/guest/record/data?token=" +
                    SaveGuestInfo.getInstance().getUserInfo().getToken() +
                    "&student_id=" + U.getPreferences("guest_child_id", ""));
        } else {
            wvMoreRecordData.loadUrl("https://api.app.example/v4/parent/record/data?token=" +
                    SaveUserInfo.getInstance().getUserInfo().getVerify_token() +
                    "&student_id=" + U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), ""));
        }
    }

    private void initWebview() {
        WebSettings webSettings = wvMoreRecordData.getSettings();
        // A wide viewport lets the page's viewport meta tag size it to the screen.
        webSettings.setUseWideViewPort(true);//设置首次自适应手机屏幕

        // From API 16 the setter is public. Below that it is looked up by reflection, and any
        // failure is only printed, leaving the setting at its default.
        if (Build.VERSION.SDK_INT >= 16) {
            wvMoreRecordData.getSettings().setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                // use method on WebSettings in Android Prior 4.1
                Class<?> clazz = wvMoreRecordData.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(wvMoreRecordData.getSettings(), true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }


        // Page load progress is only logged.
        wvMoreRecordData.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("TTT", "GameH5Activity onProgressChanged: " + newProgress);
            }
        });

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        wvMoreRecordData.setWebViewClient(new WebViewClient() {});

        webSettings.setJavaScriptEnabled(true);

        // The user agent is a fixed app prefix followed by the string from UserAgentUtils, so the
        // page can tell it is loaded by the app.
        webSettings.setUserAgentString("android-app-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
    }
}
