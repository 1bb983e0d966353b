/*
 * A web page fragment for the parent college page. Its URL carries the user's verify token and the
 * student id saved in preferences under the user id. Audio stops when the fragment pauses, when it
 * is hidden, or when a "pause_college_audio" event arrives. When it becomes visible it records tab
 * index 1 in HomeGrowUpFragment.mCurrentFrag.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpAgentWebFragment;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpFragment;
import com.drametro.miyamibao.app.utils.U;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GrowCollegeFragment extends HomeGrowUpAgentWebFragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // The isRegistered check keeps a repeated initView from registering again, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public String getUrl() {
        return "https://api.app.example/static/ParentCollege/index.html?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() +
                "&student_id=" + U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), "");
    }

    @Override
    public void onPause() {
        super.onPause();
        stopMusic();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser)
            stopMusic();

        if (isVisibleToUser) {
            HomeGrowUpFragment.mCurrentFrag = 1;
            Log.d("setUserVisibleHint", "GrowEvaluateFragment setUserVisibleHint-" + isVisibleToUser);
        }
    }

    /**
     * Receives every String posted on the default bus; null, empty and other values are ignored.
     */
    @Subscribe
    public void onGrowCollegeFragEvent(String eventType) {
        if (!TextUtils.isEmpty(eventType)) {
            if (TextUtils.equals(eventType, "pause_college_audio")) {
                stopMusic();
            }
        }
    }
}
