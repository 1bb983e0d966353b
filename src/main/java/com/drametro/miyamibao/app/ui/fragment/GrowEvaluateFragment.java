/*
 * A web page fragment for the study report page, built from the verify token and the student id
 * stored under the user id. When it becomes visible it records tab index 2 in
 * HomeGrowUpFragment.mCurrentFrag.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.util.Log;

import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpAgentWebFragment;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpFragment;
import com.drametro.miyamibao.app.utils.U;

public class GrowEvaluateFragment extends HomeGrowUpAgentWebFragment {

    @Override
    public String getUrl() {
        return "https://api.app.example/v4/parent/study/report2?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() +
                "&student_id=" + U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This index tells the parent fragment which of its grow-up tabs is current.
            HomeGrowUpFragment.mCurrentFrag = 2;
            Log.d("setUserVisibleHint", "GrowEvaluateFragment setUserVisibleHint-" + isVisibleToUser);
        }
    }
}
