/*
 * Shows a vertical list of student names passed in through the launching intent under the key
 * "mStudentList". getContentViewOrId supplies the layout. initViewSetData shows the back control,
 * hides the title underline, sets a fixed title and attaches an adapter built from the names.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.adapter.StudentListAdapter;

import java.util.ArrayList;

public class StudentListActivity extends IBaseActivity {
    @BindView(R.id.rv_show_student_list_info)
    RecyclerView rvShowStudentListInfo;
    private StudentListAdapter mStudentListAdapter;
    protected static final String TAG = "StudentListActivity";

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_student_list;
    }

    @Override
    protected void initViewSetData() {
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        viewBaseTitleBottomLine.setVisibility(View.GONE);
        tvShowBaseTitleName.setText("同学");
        // If the extra is absent, getStringArrayListExtra yields null, and that null list still
        // goes to the adapter unchanged.
        if (getIntent() != null) {
            ArrayList<String> mStudentList = getIntent().getStringArrayListExtra("mStudentList");
            LinearLayoutManager weekListManager = new LinearLayoutManager(this);
            weekListManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvShowStudentListInfo.setLayoutManager(weekListManager);
            mStudentListAdapter = new StudentListAdapter(this, mStudentList);
            rvShowStudentListInfo.setAdapter(mStudentListAdapter);
        }

    }
}
