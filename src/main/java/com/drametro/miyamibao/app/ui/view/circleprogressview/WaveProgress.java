/*
 * Draws a ring and, clipped inside it, a solid fill whose top edge is a sine wave at a height set
 * by progress / max. The constructor reads max, progress and color once and nothing changes them
 * later, so the view always shows the same level. onDraw rebuilds both paths from the view's
 * current size on each draw.
 */
package com.drametro.miyamibao.app.ui.view.circleprogressview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.drametro.miyamibao.app.R;

/**
 * A circle filled with water up to progress / max, the water's surface drawn as a wave. The layout
 * sets android:color (default colorAccent), android:max (default 100) and android:progress
 * (default 50).
 */
public class WaveProgress extends View {

    /** Kept in ascending id order, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.progress, android.R.attr.color};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCirclePath = new Path();
    private final Path mWavePath = new Path();
    private final int mMax;
    private final int mProgress;
    private final int mColor;

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indices passed to getInt and getColor below follow the positions in ATTRS, not the
        // order the layout writes them in.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mMax = a.getInt(0, 100);
        mProgress = a.getInt(1, 50);
        mColor = a.getColor(2, getResources().getColor(R.color.colorAccent));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 2dp stroke, and the radius is cut by it so the outline stays inside the view.
        float stroke = getResources().getDisplayMetrics().density * 2F;
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        float radius = Math.min(cx, cy) - stroke;
        // A view too small to hold the ring draws nothing.
        if (radius <= 0F) {
            return;
        }
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, mPaint);

        // The fraction is clamped to 0..1, and a max of 0 or less shows an empty circle. With the
        // defaults, 50 / 100 gives 0.5.
        float fraction = mMax > 0 ? Math.max(0F, Math.min(1F, (float) mProgress / mMax)) : 0F;
        // A fraction of 0 puts the surface at the bottom of the circle and 1 puts it at the top.
        // For 0.5 it works out to cy + r - r = cy, the centre.
        float level = cy + radius - 2F * radius * fraction;
        float amplitude = radius / 10F;
        float left = cx - radius;
        mWavePath.reset();
        mWavePath.moveTo(left, level);
        // One and a half waves across the circle.
        for (float x = left; x <= cx + radius; x += 2F) {
            mWavePath.lineTo(x, level + amplitude * (float) Math.sin(3 * Math.PI * (x - left) / (2 * radius)));
        }
        // The 2px steps may stop short of the right edge, so the path goes to the bottom-right
        // corner and then back along the bottom. This lets the fill cover everything below the
        // wave.
        mWavePath.lineTo(cx + radius, cy + radius);
        mWavePath.lineTo(left, cy + radius);
        mWavePath.close();

        mCirclePath.reset();
        mCirclePath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip cuts off the corners of that rectangle outside the circle. Restoring afterwards
        // keeps the clip from affecting anything drawn later on this canvas.
        int saveCount = canvas.save();
        canvas.clipPath(mCirclePath);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mWavePath, mPaint);
        canvas.restoreToCount(saveCount);
    }
}
