/* Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which no registry serves: only the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts a content view (e.g. a RecyclerView), with an optional header above it and footer below
 * it. Pulling down while the content is at its top shows the header; released past the header's
 * height it refreshes (calls the refresh listener) and keeps the header shown until
 * {@link #finishRefresh()}. Pulling up while the content is at its end does the same for loading
 * more, until {@link #finishLoadmore()}.
 * Children: the one implementing {@link RefreshHeader} is the header, or the first one when there
 * are several; the next is the content; a further one is the footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View mHeader;
    private View mContent;
    private View mFooter;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mLoadmoreFinished;

    /** How far the content is moved down (positive, header shown) or up (negative, footer shown). */
    private int mSpinner;
    private final int mTouchSlop;
    private final int mDefaultTrigger;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                mHeader = getChildAt(i);
            }
        }
        if (mHeader == null && getChildCount() > 1) {
            mHeader = getChildAt(0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                continue;
            }
            if (mContent == null) {
                mContent = child;
            } else if (mFooter == null) {
                mFooter = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width);
            if (child == mContent) {
                child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height));
                height = child.getMeasuredHeight();
            } else {
                child.measure(childWidthSpec, lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unbounded);
            }
            width = Math.max(width, child.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(width + paddingH, widthMeasureSpec),
                resolveSize(height + paddingV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        int contentBottom = top;
        if (mContent != null && mContent.getVisibility() != GONE) {
            contentBottom = top + mContent.getMeasuredHeight();
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), contentBottom);
        }
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null && mFooter.getVisibility() != GONE) {
            mFooter.layout(left, contentBottom, left + mFooter.getMeasuredWidth(), contentBottom + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (mDragging) {
                    moveSpinner((int) ((ev.getY() - mDownY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return mDragging;
        }
    }

    /**
     * Starts a drag when the finger has moved past the touch slop in a direction the content can
     * no longer scroll and that has a listener.
     */
    private void startDragIfPulled(float y) {
        if (mDragging || mState != RefreshState.None) {
            return;
        }
        float dy = y - mDownY;
        boolean pullDown = dy > mTouchSlop && mRefreshListener != null && !canContentScroll(-1);
        boolean pullUp = dy < -mTouchSlop && mLoadmoreListener != null && !mLoadmoreFinished && !canContentScroll(1);
        if (pullDown || pullUp) {
            mDragging = true;
            mPullingDown = pullDown;
            mDownY = y;
        }
    }

    private boolean canContentScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    private void moveSpinner(int offset) {
        if (mPullingDown) {
            offset = Math.max(0, offset);
            setState(offset >= headerTrigger() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            offset = Math.min(0, offset);
            setState(-offset >= footerTrigger() ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
        }
        setSpinner(offset);
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            autoRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            autoLoadmore();
        } else {
            setState(RefreshState.None);
            setSpinner(0);
        }
    }

    private int headerTrigger() {
        return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mDefaultTrigger;
    }

    private int footerTrigger() {
        return mFooter != null && mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : mDefaultTrigger;
    }

    /**
     * The content jumps to the new offset in a single relayout in this stub. The library animates
     * the header, footer and content between offsets instead.
     */
    private void setSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            requestLayout();
        }
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState != state) {
            mState = state;
            // In this stub only the header is told of state changes. The library also notifies a
            // footer that implements its footer interface.
            if (mHeader instanceof RefreshHeader) {
                ((RefreshHeader) mHeader).onStateChanged(this, oldState, state);
            }
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    /**
     * This stub opens the header and calls the refresh listener at once, inside this call. The
     * library animates the header open first.
     */
    @Override
    public boolean autoRefresh() {
        if (mRefreshListener == null || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        setState(RefreshState.Refreshing);
        setSpinner(mHeader != null ? mHeader.getMeasuredHeight() : 0);
        mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (mLoadmoreListener == null || mLoadmoreFinished
                || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        setState(RefreshState.Loading);
        setSpinner(mFooter != null ? -mFooter.getMeasuredHeight() : 0);
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
            setSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
            setSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        mLoadmoreFinished = false;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}
