package com.drametro.miyamibao.app.ui.view;

import android.app.Activity;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;

/**
 * 家长端的确定、取消对话框: the sure/cancel dialog in the parent screens' look. It is ready to fill
 * right after construction.
 */
public class ParentDialogSureCancel extends DialogSureCancel {

    public ParentDialogSureCancel(Activity context) {
        super(context);
        initView(R.layout.dialog_parent_sure_false);
    }
}
