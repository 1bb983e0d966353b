package com.drametro.miyamibao.app.ui.dialog.wheelDialog;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items from a WheelViewAdapter: five rows with the current item in the
 * middle one, between two lines. Dragging turns the wheel item by item, releasing settles it on
 * the current item, and tapping a row makes that row's item current. Listeners hear each change of
 * the current item, each tap and the start and end of each drag.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    /** How far the wheel is dragged past the current item, in pixels (positive: towards later items). */
    private float mScrollOffset;
    private boolean mScrolling;
    private final List<OnWheelListener> mListeners = new ArrayList<>();
    private final Paint mLinePaint = new Paint();
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The current item stays, unless the data got shorter than it.
            setCurrentItem(Math.min(mCurrentItem, Math.max(0, mAdapter.getItemsCount() - 1)));
            updateItems();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mScrolling) {
                    mScrolling = true;
                    for (OnWheelListener listener : mListeners) {
                        listener.onScrollingStarted(WheelView.this);
                    }
                }
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int itemHeight = getItemHeight();
                if (itemHeight > 0 && mAdapter != null) {
                    int index = mCurrentItem + (int) (e.getY() / itemHeight) - VISIBLE_ITEMS / 2;
                    if (index >= 0 && index < mAdapter.getItemsCount()) {
                        setCurrentItem(index);
                        for (OnWheelListener listener : mListeners) {
                            listener.onItemClicked(WheelView.this, index);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Shows the adapter's items, from the first one.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataObserver);
        mCurrentItem = 0;
        updateItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes the item at index current and tells the listeners when that changes it. An index out of
     * the adapter's range is ignored.
     */
    public void setCurrentItem(int index) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount() || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        updateItems();
        for (OnWheelListener listener : mListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addWheelListener(OnWheelListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The wheel keeps the drag, so a scrolling parent does not take it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mScrollOffset = 0;
            invalidate();
            if (mScrolling) {
                mScrolling = false;
                for (OnWheelListener listener : mListeners) {
                    listener.onScrollingFinished(this);
                }
            }
        }
        return true;
    }

    /**
     * Turns the wheel by distance pixels: each half item dragged past the current item makes the
     * next (or previous) item current. The ends of the data stop the wheel.
     */
    private void scrollBy(float distance) {
        int itemHeight = getItemHeight();
        if (itemHeight <= 0 || mAdapter == null) {
            return;
        }
        mScrollOffset += distance;
        while (mScrollOffset > itemHeight / 2F && mCurrentItem < mAdapter.getItemsCount() - 1) {
            mScrollOffset -= itemHeight;
            setCurrentItem(mCurrentItem + 1);
        }
        while (mScrollOffset < -itemHeight / 2F && mCurrentItem > 0) {
            mScrollOffset += itemHeight;
            setCurrentItem(mCurrentItem - 1);
        }
        if (mCurrentItem == 0) {
            mScrollOffset = Math.max(mScrollOffset, 0F);
        }
        if (mCurrentItem == mAdapter.getItemsCount() - 1) {
            mScrollOffset = Math.min(mScrollOffset, 0F);
        }
        invalidate();
    }

    private int getItemHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    /**
     * Fills the rows with the items around the current one (empty items past the ends), reusing
     * the rows' views as the adapter allows.
     */
    private void updateItems() {
        if (mAdapter == null) {
            return;
        }
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            int index = mCurrentItem - VISIBLE_ITEMS / 2 + row;
            View convertView = getChildAt(row);
            View itemView = index >= 0 && index < mAdapter.getItemsCount()
                    ? mAdapter.getItem(index, convertView, this)
                    : mAdapter.getEmptyItem(convertView, this);
            if (itemView != convertView) {
                if (convertView != null) {
                    removeViewAt(row);
                }
                addView(itemView, row);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.translate(0, -mScrollOffset);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float top = itemHeight * (VISIBLE_ITEMS / 2);
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);
    }
}
