/*
 * Draws a horizontal line between two thumbs of a range seek bar, at a fixed vertical position in
 * the view. The constructor converts the line weight from dp to pixels once and builds an
 * anti-aliased paint. Each draw call then uses the two thumbs' current x positions as the line's
 * endpoints.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.renraro.unitedstatesmedicine.base.bean.Thumb;

/**
 *
 * 描述: 自定义RangeSeekBar 显示连接
 */
public class ConnectingLine {

    private final Paint mPaint;
    private final float mConnectingLineWeight;
    private final float mY;

    /**
     * 自定义RangeSeekBar 显示连接
     *
     * @param context               上下文
     * @param y                     view中坐标轴位置
     * @param connectingLineWeight 连接线宽度。
     */
    public ConnectingLine(Context context, float y, float connectingLineWeight, int connectingLineColor) {
        // The weight is given in dp and scaled by screen density. For example, 2 dp on a
        // density-2.0 screen gives a 4-pixel stroke.
        this.mConnectingLineWeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, connectingLineWeight, context.getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setColor(connectingLineColor);
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
        this.mY = y;
    }

    /**
     * Only the thumbs' x values are read, and the line always sits at mY, so the thumbs' own
     * vertical positions do not matter.
     */
    void draw(Canvas canvas, Thumb first, Thumb second) {
        canvas.drawLine(first.getX(), mY, second.getX(), mY, mPaint);
    }
}
