package com.drametro.miyamibao.app.ui.activity;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.dialog.DialogRefreshProgressBar;
import com.drametro.miyamibao.app.ui.view.MToast;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the main screen's tab fragments: the loading dialog, the failure toast, the status bar
 * colour and the analytics maps. Subclasses build their own views; one that registered itself on
 * EventBus is unregistered when it is destroyed.
 */
public class BaseFragment extends Fragment {

    /**
     * Countly segmentation of events (countlyMap) and of timed views (countlyTimeMap): platform,
     * app_type and the signed-in user_id, refreshed on every resume.
     */
    protected Map<String, String> countlyMap = new HashMap<>();
    protected Map<String, String> countlyTimeMap = new HashMap<>();

    private DialogRefreshProgressBar pbRefresh;

    public BaseFragment() {
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");
        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");
    }

    @Override
    public void onResume() {
        super.onResume();
        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
        countlyTimeMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
    }

    /**
     * Shows the loading dialog (one per fragment, reused) while the fragment is attached.
     */
    protected void showRefreshProgress() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (pbRefresh == null) {
            pbRefresh = new DialogRefreshProgressBar(activity);
        }
        pbRefresh.showRefresh();
    }

    protected void hideRefreshProgress() {
        if (pbRefresh != null) {
            pbRefresh.hideRefresh();
            pbRefresh = null;
        }
    }

    /**
     * Toasts why a request failed: the retry text when the network is unreachable, otherwise the
     * error's message and cause.
     */
    public void showOnFailtureNotice(Throwable t) {
        String message = t.getMessage();
        if (message != null && (message.contains("No address associated with hostname") ||
                message.contains("No route to host") ||
                message.contains("Failed to connect"))) {
            MToast.show(R.string.app_network_exception_retry);
        } else {
            MToast.show(message + "-" + t.getCause());
        }
        Log.d("onFailture", t.toString());
    }

    /**
     * Colours the host activity's status bar; statusBarColor is a colour resource id.
     */
    protected void modifyStatusBarColor(int statusBarColor) {
        FragmentActivity activity = getActivity();
        if (activity == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(statusBarColor));
    }

    @Override
    public void onDestroy() {
        hideRefreshProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
