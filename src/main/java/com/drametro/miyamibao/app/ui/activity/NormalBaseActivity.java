package com.drametro.miyamibao.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.dialog.DialogRefreshProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the full-screen pages without the shared title bar (launch, sign-in and onboarding
 * steps). The subclass sets its own layout in getContentView(), and its views are then bound with
 * ButterKnife. It adds the loading dialog and the analytics map; the screenshot watch and
 * showOnFailtureNotice come from BaseActivity. It does not register on EventBus: subclasses that
 * listen register and unregister themselves.
 */
public abstract class NormalBaseActivity extends BaseActivity {

    /**
     * Countly segmentation of this screen's events: platform, app_type and the signed-in user_id
     * (refreshed on every resume).
     */
    protected Map<String, String> countlyMap = new HashMap<>();

    private DialogRefreshProgressBar pbRefresh;

    /**
     * Calls setContentView with the screen's layout.
     */
    protected abstract void getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContentView();
        ButterKnife.bind(this);
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");
        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
    }

    @Override
    protected void onResume() {
        super.onResume();
        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
    }

    /**
     * Full screen: hides the status and navigation bars until the user swipes them in.
     */
    protected void hideStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Shows the loading dialog (one per screen, reused) unless the screen is closing.
     */
    protected void showRefreshProgress() {
        if (isFinishing()) {
            return;
        }
        if (pbRefresh == null) {
            pbRefresh = new DialogRefreshProgressBar(this);
        }
        pbRefresh.showRefresh();
    }

    protected void hideRefreshProgress() {
        if (pbRefresh != null) {
            pbRefresh.hideRefresh();
            pbRefresh = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideRefreshProgress();
        super.onDestroy();
    }
}
