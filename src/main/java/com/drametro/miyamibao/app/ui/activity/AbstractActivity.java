/*
 * Base screen for the app's activities. onCreate inflates a shared layout with a title bar, then
 * places the subclass content into its frame and binds the title views. Next it seeds analytics
 * maps and decides guest or parent mode from stored tokens. Only after that does it call the
 * subclass hooks setTitleBar and initViewSetData in that order. It also hides the keyboard on
 * outside taps and manages a lazily created refresh dialog. Back and title clicks get sounds, and
 * the activity leaves EventBus on destroy.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.dialog.DialogRefreshProgressBar;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Simple class name of the runtime subclass, not of this base class.
     */
    protected String TAG = getClass().getSimpleName();

    protected abstract void setTitleBar();

    /**
     * Return either a layout resource id (Integer) or a ready View; anything else fails the cast
     * in ViewOrId2View.
     */
    protected abstract Object getContentViewOrId();

    protected abstract void initViewSetData();

    /**
     * Static, so one value is shared by every activity; it starts true and only initData changes
     * it.
     */
    protected static boolean isGuest = true;

    @BindView(R.id.iv_base_title_left)
    protected ImageView ivBaseTitleLeft;

    protected FrameLayout baseContent;
    /**
     * The subclass content view; findView searches only inside it.
     */
    private View child;

    @BindView(R.id.tv_base_title_left)
    protected TextView tvBaseTitleLeft;

    @BindView(R.id.rl_base_title_right)
    protected RelativeLayout rlBaseTitleRight;
    @BindView(R.id.tv_base_title_right)
    protected TextView tvBaseTitleRight;
    @BindView(R.id.tv_base_title_center)
    protected TextView tvBaseTitleCenter;
    @BindView(R.id.tv_grow_record)
    protected TextView tvGrowRecord;
    @BindView(R.id.tv_grow_honor)
    protected TextView tvMyHonor;
    @BindView(R.id.iv_base_title_right)
    protected ImageView ivBaseTitleRight;

    @BindView(R.id.ll_base_title_center)
    protected LinearLayout llBaseTitleCenter;

    @BindView(R.id.ll_base_title_right)
    protected LinearLayout llBaseTitleRight;

    @BindView(R.id.rl_base_title_bar)
    protected RelativeLayout rlBaseTitleBar;

    protected DialogRefreshProgressBar pbRefresh;

    /**
     * Both maps get platform and app_type in onCreate and user_id in every onResume.
     */
    protected Map<String, String> countlyMap = new HashMap<>();
    protected Map<String, String> countlyTimeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The strict ">" means the light status bar flag is applied from API 24 up, not on API 23
        // itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.layout_base_view);
        baseContent = (FrameLayout) findViewById(R.id.fl_base_view_content);
        // The content is added before ButterKnife.bind so the whole tree is in the window when
        // binding searches it; bind also needs setContentView first because it looks views up from
        // the decor view.
        child = ViewOrId2View(getContentViewOrId());
        baseContent.addView(child);
        ButterKnife.bind(this);
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");

        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");

        // initData runs first so isGuest is settled before the subclass hooks read it.
        initData();
        setTitleBar();
        initViewSetData();

    }

    /**
     * A stored parent verify token wins and sets isGuest false; otherwise a guest token sets it
     * true. With neither token the static value from the previous activity is kept unchanged.
     */
    private void initData() {
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())&&!TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            //parent
            isGuest = false;
        }else if (!TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken())&&!TextUtils.equals(SaveGuestInfo.getInstance().getUserInfo().getToken(), "")){
            //guest
            isGuest = true;
        }
    }
    protected void hideStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    /**
     * Unchecked cast: a view of the wrong type throws ClassCastException where the result is
     * assigned, and a missing id yields null. Title-bar views are not reachable here.
     */
    protected <T extends View> T findView(int id) {
        T view = (T) child.findViewById(id);
        return view;
    }

    protected void showToast(String msg) {
        MToast.show(msg);
    }

    /**
     * Inflating with a null parent means the layout root's own layout_ attributes are ignored; the
     * view then takes the frame's default parameters when added.
     */
    private View ViewOrId2View(Object viewOrLayoutId) {
        View view;
        if (viewOrLayoutId instanceof Integer) {
            view = View.inflate(this, (int) viewOrLayoutId, null);
        } else {
            view = (View) viewOrLayoutId;
        }
        return view;
    }

    /**
     * On ACTION_DOWN it runs the clickBlank hook and closes the keyboard, then uses the normal
     * Activity path. Other actions go straight to the window and fall back to onTouchEvent when
     * the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean dispatchTouchEvent = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            clickBlank();
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                dispatchTouchEvent = true;

            } else {
                dispatchTouchEvent = onTouchEvent(ev);
            }
        }
        return dispatchTouchEvent;
    }

    protected void clickBlank() {

    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its box;
     * e.g. an EditText at (100,200) sized 300x80 spans x 100..400, y 200..280, so a touch at
     * (50,250) returns true. The comparisons are strict, so a touch exactly on an edge also counts
     * as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //如果点不在输入框区域，隐藏键盘，否则不隐藏
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips showing once the activity is finishing; otherwise the dialog is created on first use
     * and reused until hideRefreshProgress discards it.
     */
    protected void showRefreshProgress() {
        if (this == null || isFinishing()) {
            return;
        }
        if (pbRefresh == null) {
            pbRefresh = new DialogRefreshProgressBar(this);
        }
        pbRefresh.startAnimation();
        pbRefresh.show();
    }

    /**
     * Nulls the field after dismissing so the next show builds a fresh dialog; calling this with
     * no dialog does nothing.
     */
    protected void hideRefreshProgress() {
        if (pbRefresh != null) {
            pbRefresh.stopAnimation();
            pbRefresh.dismiss();
            pbRefresh.cancel();
            pbRefresh = null;
        }
    }

    /**
     * Bound to the three title views through AbstractActivity_ViewBinding. Only the left icon
     * navigates back, after its sound. The right text and icon just play a click sound, leaving
     * any action to subclasses.
     */
    @OnClick({R.id.iv_base_title_left, R.id.tv_base_title_right, R.id.iv_base_title_right})
    public void doOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_left:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                onBackPressed();
                break;
            case R.id.tv_base_title_right:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                break;
            case R.id.iv_base_title_right:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyBack = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            isKeyBack = true;
        } else {
            isKeyBack = super.onKeyDown(keyCode, event);
        }
        return isKeyBack;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so the maps carry the user who is logged in now; string
        // concatenation turns the id into text.
        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
        countlyTimeMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRegistered check lets activities that never registered pass through without
        // calling unregister.
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
