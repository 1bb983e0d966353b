package com.drametro.miyamibao.app.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same margins, in dp, around every item of a RecyclerView; a negative margin makes
 * neighbouring items overlap.
 */
public class RvItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    public RvItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        outRect.set((int) (mLeft * density), (int) (mTop * density), (int) (mRight * density), (int) (mBottom * density));
    }
}
