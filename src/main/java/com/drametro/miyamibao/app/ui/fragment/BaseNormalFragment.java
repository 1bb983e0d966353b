/*
 * Abstract fragment that puts a subclass's content inside a shared base layout. onCreateView
 * inflates the base view and turns getViewOrLayoutId() into a view, inflating it when it is an
 * Integer layout id and casting it otherwise. It binds the subclass's ButterKnife fields on that
 * view, then calls initData, setTitleBar and initViewSetData in that order before adding the view
 * to the frame. It also offers a progress dialog that is created lazily and a toast for request
 * failures.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.dialog.DialogRefreshProgressBar;
import com.drametro.miyamibao.app.ui.view.MToast;

/*
基类
 */
@SuppressLint("ValidFragment")
public abstract class BaseNormalFragment extends BaseDialogFragment {

    private static final String TAG = "BaseNormalFragment";

    /**
     * Static, so all instances share it. initData sets it to false when a user token exists and to
     * true when only a guest token exists; with neither, it keeps its last value, true at start.
     */
    protected static boolean isGuest = true;

    protected DialogRefreshProgressBar pbRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 绑定view到base
     *
     * @param inflater
     * @param container
     */
    private View init(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.layout_frag_base_view, container, false);
        FrameLayout flBaseContent = (FrameLayout) root.findViewById(R.id.fl_frag_base_view_content);

        View childView = ViewOrId2View(inflater, this.getViewOrLayoutId());
        // Binding happens before initViewSetData, so bound fields are already set when subclasses
        // use them there.
        ButterKnife.bind(this, childView);

        initData();
        setTitleBar();
        initViewSetData();

        flBaseContent.addView(childView);

        return root;
    }

    private void initData() {
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) &&
                !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            isGuest = false;
        } else if (!TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()) &&
                !TextUtils.equals(SaveGuestInfo.getInstance().getUserInfo().getToken(), "")) {
            isGuest = true;
        }
    }

    /**
     * 显示进度框
     */
    protected void showRefreshProgress() {
        // Created on the first show and reused by later calls.
        if (pbRefresh == null) {
            pbRefresh = new DialogRefreshProgressBar(getActivity());
        }
        pbRefresh.show();
    }

    /**
     * hide the progress.
     */
    protected void hideRefreshProgress() {
        // Does nothing if the progress dialog was never shown.
        if (pbRefresh != null) {
            pbRefresh.stopAnimation();
            pbRefresh.dismiss();
            pbRefresh.cancel();
        }
    }

    /**
     * 设置标题栏
     * 一定要重写该函数!!!
     */
    protected abstract void setTitleBar();

    /**
     * 获取view 或 layout名的.
     */
    protected abstract Object getViewOrLayoutId();

    /**
     * 初始化该fragmeng中的view, 设置数据.
     */
    protected abstract void initViewSetData();

    /**
     * (view或layout名) to view
     *
     * @param inflater       inflater for layout ids
     * @param viewOrLayoutId view or layout名
     */
    private View ViewOrId2View(LayoutInflater inflater, Object viewOrLayoutId) {
        View view = null;
        if (viewOrLayoutId instanceof Integer) {
            // Inflated with a null root, so the layout's root layout_ attributes are not applied
            // when it is added to the frame.
            view = inflater.inflate((Integer) viewOrLayoutId, null);
        } else {
            view = (View) viewOrLayoutId;
        }
        return view;
    }

    public void showOnFailtureNotice(Throwable t) {
        // A DNS lookup failure shows the localized network-retry text; any other error shows its
        // message and cause joined by "-".
        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
            MToast.show(getResources().getString(R.string.app_network_exception_retry));
        } else {
            MToast.show(t.getMessage() + "-" + t.getCause());
        }
        Log.d("onFailture", t.toString());
    }

}
