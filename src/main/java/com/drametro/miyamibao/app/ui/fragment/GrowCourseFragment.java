/*
 * A web page fragment for the grow-up page, built from the verify token and the student id stored
 * under the user id. When shown it records tab index 0.
 */
package com.drametro.miyamibao.app.ui.fragment;

import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpAgentWebFragment;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpFragment;
import com.drametro.miyamibao.app.utils.U;

public class GrowCourseFragment extends HomeGrowUpAgentWebFragment {

    @Override
    public String getUrl() {
        // The student id is an empty string when nothing is stored under the user id.
        return "https://api.app.example/v4/parent/grow/up?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() +
                "&student_id=" + U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            HomeGrowUpFragment.mCurrentFrag = 0;
        }
    }
}
