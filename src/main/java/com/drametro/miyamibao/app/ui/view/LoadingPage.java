/*
 * A full-size overlay that stacks two inflated children, an error view with back and reload
 * buttons and a loading view, and shows at most one of them for the state code given to show().
 * init() builds both children and wires the error view's buttons to back() and doReload(). Those
 * two methods play a sound and forward to a listener only when one has been registered. hide()
 * makes the frame and both children gone, and init() ends with it so the page starts hidden. While
 * visible, the frame takes every touch, so views beneath it get none.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

/**
 * 可根据各种状态切换布局的页面
 * 联网失败
 * 联网中
 * 在里面写网络失败视图和网络加载中视图，然后根据加载网络情况进行相应布局切换
 */

public class LoadingPage extends FrameLayout {


    /**
     * Passing this to show() makes the frame visible with both children gone, so the frame still
     * takes touches; only hide() removes it from view.
     */
    public static final int STATE_SUCCESS			= 0;//显示正常布局
    public static final int STATE_NO_NETWORK		= 2;//显示联网失败page，请重新联网
    public static final int STATE_LOADING			= 3;//显示联网中page,请等待、、、

    private View mNoNetWorkView;
    private View mH5LoadingView;
    private int mState;
    private OnBackListener backListener;
    private OnReloadListener reloadListener;
    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order of steps matters: the error view is added first and the loading view second, so
     * the loading view is drawn above it in this FrameLayout.
     */
    private void init() {

        mState = STATE_SUCCESS;

        mNoNetWorkView = createNoNetWorkView();
        if (mNoNetWorkView != null) {
            addView(mNoNetWorkView, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The result of findViewById is used without a check, so load_page_h5_error must
            // contain views with the ids back and load.
            mNoNetWorkView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
            mNoNetWorkView.findViewById(R.id.load).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doReload();
                }
            });
        }
        // Unlike the error view, this child is added without a null check, and show() and hide()
        // also touch it directly.
        mH5LoadingView = createH5LoadingView();
        addView(mH5LoadingView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Ends init with hide() so a freshly built page is gone until show() is called.
        hide();
    }

    /**
     * 隐藏联网失败视图中的返回键和线
     */
    public void noNetWorkHideBackView(){
        // Also hides the separator with the id line; does nothing if the error view was never
        // created.
        if (mNoNetWorkView != null) {
            mNoNetWorkView.findViewById(R.id.back).setVisibility(View.GONE);
            mNoNetWorkView.findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    private void back(){
        Log.v("TTT","back");
        // With no listener set, a tap on back is only logged, and no sound plays.
        if(backListener!=null){
            SoundPlayerManager.playSound(R.raw.game_btn_back);
            backListener.onBack();
        }
    }

    private void doReload(){
        Log.v("TTT","doReload");
        if(reloadListener!=null){
            SoundPlayerManager.playSound(R.raw.game_btn_click);
            reloadListener.onReload();
        }
    }

    /**
     * Only reached while the frame is visible, since a GONE view gets no touch events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消耗掉所有触屏操作
        return true;
    }

    /**
     * 按状态切换显示的视图
     * @param type 要显示的状态
     */
    public void show(int type) {
        // Every view is first reset, then the matching child is turned on: 2 shows the error view,
        // 3 shows the loading view, and any other value leaves both gone.
        setVisibility(View.VISIBLE);
        mNoNetWorkView.setVisibility(View.GONE);
        mH5LoadingView.setVisibility(View.GONE);

        if (mNoNetWorkView != null) {
            mNoNetWorkView.setVisibility(type == STATE_NO_NETWORK ? View.VISIBLE
                    : View.GONE);
        }

        if (mH5LoadingView != null) {
            mH5LoadingView.setVisibility(type == STATE_LOADING ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * 隐藏自己
     */
    public void hide() {
        setVisibility(View.GONE);
        mNoNetWorkView.setVisibility(View.GONE);
        mH5LoadingView.setVisibility(View.GONE);
    }

    /**
     * 创建网络加载失败的视图
     */
    private View createNoNetWorkView() {
        // Inflates with the application context and no parent, so the root's own layout params are
        // dropped; init() replaces them with MATCH_PARENT in both directions.
        return LayoutInflater.from(MiBabyParentApplication.getAppContext()).inflate(R.layout.load_page_h5_error, null, false);
    }

    private View createH5LoadingView() {
        return LayoutInflater.from(MiBabyParentApplication.getAppContext()).inflate(R.layout.load_page_h5_loading, null, false);
    }


    public interface OnBackListener{
        public void onBack();
    }

    public interface OnReloadListener{
        public void onReload();
    }

    public void setOnBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }
}
