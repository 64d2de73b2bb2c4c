/*
 * Draws a circular progress indicator: a grey ring, a red arc that sweeps clockwise from the top,
 * and the whole-number percentage centred inside. The ring thickness, radius and text size all
 * scale with the view's width. setProgress can be called from any thread; it clamps the value to
 * max and posts a redraw, and onDraw reads progress to size the arc and build the label.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上画出进度弧，中间显示百分比
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the width, and the radius is pulled in by half the stroke so
        // the ring stays inside the view. For example, width 240 gives stroke 20, centre 120 and
        // radius 110. The centre's y also comes from the width, so the ring is placed as if the
        // view were square.
        float roundWidth = getWidth() / 12f;
        float centre = getWidth() / 2f;
        float radius = centre - roundWidth / 2;
        // 圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawCircle(centre, centre, radius, paint);
        // 进度弧
        paint.setColor(Color.parseColor("#ff4a57"));
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // The start angle of -90 is twelve o'clock, and the sweep is 360 * progress / max, so 25
        // of 100 draws a quarter arc of 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        // 百分比
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(getWidth() / 5f);
        // The int cast truncates, so progress 2 of max 3 shows "66%".
        String percent = (int) (100f * progress / max) + "%";
        // The text is shifted left by half its measured width, and the baseline sits a third of
        // the text size below the centre, which centres the label by eye.
        canvas.drawText(percent, centre - paint.measureText(percent) / 2, centre + paint.getTextSize() / 3, paint);
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 可在非UI线程调用，用postInvalidate刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw, and values above max are stored as max. postInvalidate schedules
        // the redraw on the UI thread, which lets this run off the UI thread.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        this.progress = Math.min(progress, max);
        postInvalidate();
    }
}
