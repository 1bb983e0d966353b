/*
 * Backs a RecyclerView list of ChildRecordBean items on BaseQuickAdapter, which inflates the row
 * layout for each item and passes the holder and item to convert.
 */
package com.drametro.miyamibao.app.ui.activity.modular_child_grow_up;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildRecordBean;

import java.util.List;

public class ChildRecordAdapter extends BaseQuickAdapter<ChildRecordBean, BaseViewHolder> {

    private String class_id;
    private int is_admin;

    /**
     * Uses item_child_record as the row layout and starts without a data list; BaseQuickAdapter
     * replaces a null list with an empty one.
     */
    public ChildRecordAdapter() {
        super(R.layout.item_child_record,null);
    }
    public ChildRecordAdapter(int layoutResId, @Nullable List<ChildRecordBean> data) {
        super(layoutResId, data);
    }

    public ChildRecordAdapter(@Nullable List<ChildRecordBean> data) {
        super(data);
    }

    public ChildRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only stores the class id and admin flag; nothing is redrawn, so rows already on screen keep
     * what they showed until they are bound again.
     */
    public void upDate(String class_id,int is_admin){
        this.class_id = class_id;
        this.is_admin = is_admin;
    }
    @Override
    protected void convert(BaseViewHolder helper, ChildRecordBean item) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
