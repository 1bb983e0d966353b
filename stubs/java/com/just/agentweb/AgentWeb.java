/* Stand-in for AgentWeb 4.x (com.just.agentweb), which no registry serves: only the members this app calls. */
package com.just.agentweb;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Puts a WebView (its own, or the one of a given {@link IWebLayout}) in a frame inside the given
 * parent, with the given settings and clients, and drives it: loading, reloading, going back,
 * JavaScript objects, key events and the page lifecycle.
 * The given WebViewClient and WebChromeClient are set on the WebView as they are, so they decide
 * how links, errors, progress and a page's permission requests are handled; the indicator, error
 * page, security, other-app and permission options are taken and leave those decisions to them.
 */
public final class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    /** The frame holding the WebView, and the WebView. */
    public interface WebCreator {
        WebView getWebView();

        FrameLayout getWebParentLayout();
    }

    /** JavaScript objects of the pages. */
    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    public interface IUrlLoader {
        void loadUrl(String url);

        void reload();
    }

    /** Follows the host's lifecycle. */
    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    private final FrameLayout mWebParentLayout;
    private final WebView mWebView;

    private AgentWeb(AgentBuilder builder) {
        mWebParentLayout = new FrameLayout(builder.mActivity);
        if (builder.mWebLayout != null) {
            mWebView = builder.mWebLayout.getWebView();
            mWebParentLayout.addView(builder.mWebLayout.getLayout(), new FrameLayout.LayoutParams(-1, -1));
        } else {
            mWebView = new WebView(builder.mActivity);
            mWebParentLayout.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        }
        builder.mParent.addView(mWebParentLayout, builder.mIndex, builder.mLayoutParams);

        IAgentWebSettings settings = builder.mSettings != null ? builder.mSettings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(mWebView);
        if (builder.mWebViewClient != null) {
            mWebView.setWebViewClient(builder.mWebViewClient);
        }
        if (builder.mWebChromeClient != null) {
            mWebView.setWebChromeClient(builder.mWebChromeClient);
        }
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return mWebView;
            }

            @Override
            public FrameLayout getWebParentLayout() {
                return mWebParentLayout;
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                mWebView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                mWebView.loadUrl(url);
            }

            @Override
            public void reload() {
                mWebView.reload();
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
            }

            @Override
            public void onPause() {
                mWebView.onPause();
            }

            @Override
            public void onDestroy() {
                mWebView.stopLoading();
                ViewGroup parent = (ViewGroup) mWebParentLayout.getParent();
                if (parent != null) {
                    parent.removeView(mWebParentLayout);
                }
                mWebView.destroy();
            }
        };
    }

    /**
     * Goes back one page when the WebView has a history; false when it has none.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The Back key goes back one page; true when it did.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void clearWebCache() {
        mWebView.clearCache(true);
    }

    /**
     * Collects the options of an AgentWeb.
     */
    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private int mIndex = -1;
        private ViewGroup.LayoutParams mLayoutParams;
        private IAgentWebSettings mSettings;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private IWebLayout mWebLayout;

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return setAgentWebParent(parent, -1, layoutParams);
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mIndex = index;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            return this;
        }

        public AgentBuilder setMainFrameErrorView(@LayoutRes int errorLayout, int clickViewId) {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        /**
         * Builds the WebView into the parent.
         */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /**
     * A built AgentWeb that has not loaded a page yet.
     */
    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        /**
         * Loads the url (nothing when it is empty).
         */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
