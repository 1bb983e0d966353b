/*
 * A dialog fragment that keeps the Activity it was attached to in mContext.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

public class AttachDialogFragment extends DialogFragment {
    public Activity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
}
