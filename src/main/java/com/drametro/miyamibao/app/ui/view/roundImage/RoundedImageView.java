package com.drametro.miyamibao.app.ui.view.roundImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners. The layout sets the corner radius with
 * android:radius (default 10dp); a radius of at least half the shorter side draws a circle or a
 * pill. Pictures come in the usual ImageView ways (Glide, setImageResource, setImageDrawable).
 */
public class RoundedImageView extends ImageView {

    private static final float DEFAULT_RADIUS_DP = 10F;

    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();
    private final float mCornerRadius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        mCornerRadius = a.getDimension(0, DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        float radius = Math.min(mCornerRadius, Math.min(getWidth(), getHeight()) / 2F);
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, radius, radius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
