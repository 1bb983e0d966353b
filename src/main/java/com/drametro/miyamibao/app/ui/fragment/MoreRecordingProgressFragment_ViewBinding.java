/*
 * ButterKnife binding for MoreRecordingProgressFragment. The constructor looks up the refresh
 * layout, the list and the header by id in the source view and assigns them into the fragment's
 * fields. findRequiredViewAsType fails when a view is missing or has another type. unbind nulls
 * those fields and releases the target.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreRecordingProgressFragment_ViewBinding implements Unbinder {
    private MoreRecordingProgressFragment target;

    @UiThread
    public MoreRecordingProgressFragment_ViewBinding(MoreRecordingProgressFragment target, View source) {
        this.target = target;

        target.srlMoreRecordProgress = Utils.findRequiredViewAsType(source, R.id.srl_more_record_progress, "field 'srlMoreRecordProgress'", SmartRefreshLayout.class);
        target.rvMoreRecordProgress = Utils.findRequiredViewAsType(source, R.id.rv_more_record_progress, "field 'rvMoreRecordProgress'", RecyclerView.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", ClassicsHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreRecordingProgressFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlMoreRecordProgress = null;
        target.rvMoreRecordProgress = null;
        target.refreshHeader = null;
    }
}
