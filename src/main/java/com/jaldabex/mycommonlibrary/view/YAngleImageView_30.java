/*
 * Image view clipped to a rectangle with rounded corners covering its whole bounds.
 */
package com.jaldabex.mycommonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，圆角半径 30px
 */
public class YAngleImageView_30 extends ImageView {

    /**
     * The radius is in raw pixels and not scaled by density, so the corners look smaller on denser
     * screens.
     */
    private static final float RADIUS = 30f;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public YAngleImageView_30(Context context) {
        super(context);
    }

    public YAngleImageView_30(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip covers the full view, padding included.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, RADIUS, RADIUS, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
