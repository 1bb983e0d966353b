package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drametro.miyamibao.app.R;

/**
 * Horizontal progress bar with round ends, used for game downloads: a light track filled from the
 * left up to progress / max.
 */
public class RxRoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RxRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    /**
     * Values outside 0..max are drawn as 0 or max.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2F;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(getResources().getColor(R.color.col_e9e9e9));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float fraction = mMax > 0 ? Math.max(0F, Math.min(1F, (float) mProgress / mMax)) : 0F;
        if (fraction > 0F) {
            // The filled part is never narrower than the bar is high, so its ends stay round.
            mRect.right = Math.max(getHeight(), getWidth() * fraction);
            mPaint.setColor(getResources().getColor(R.color.col_ffaa2d));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
