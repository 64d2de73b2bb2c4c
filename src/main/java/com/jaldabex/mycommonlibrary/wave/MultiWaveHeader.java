/*
 * View that draws two translucent sine waves along its bottom edge. onDraw works out a time-based
 * phase for each wave, draws them through a shared Path and Paint, and schedules another frame
 * while the view is shown.
 */
package com.jaldabex.mycommonlibrary.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头部波浪动画：两层半透明正弦波从左向右流动
 */
public class MultiWaveHeader extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final long startTime = SystemClock.uptimeMillis();

    public MultiWaveHeader(Context context) {
        super(context);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Seconds since construction; each wave's phase grows with it, which moves the crests
        // rightward.
        float t = (SystemClock.uptimeMillis() - startTime) / 1000f;
        // The front wave is 12% of the height with one cycle across the width. The back wave is 8%
        // with 1.5 cycles, moves slower and is offset by 1.5 radians.
        drawWave(canvas, w, h, 0x66FFFFFF, h * 0.12f, 1.0f, t * 1.2f);
        drawWave(canvas, w, h, 0x44FFFFFF, h * 0.08f, 1.5f, t * 0.8f + 1.5f);
        // Once the view is not shown no further frame is requested, and animation resumes only
        // after something else redraws it.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    // 振幅 amplitude，一屏 cycles 个周期，相位 phase
    private void drawWave(Canvas canvas, int w, int h, int color, float amplitude, float cycles, float phase) {
        path.reset();
        // The wave moves between base - amplitude and base + amplitude: height 100 with amplitude
        // 12 gives base 76, so the wave spans 64 to 88.
        float base = h - amplitude * 2;
        path.moveTo(0, h);
        // The outline is sampled every 4px, then closed through the bottom corners so the fill
        // reaches the bottom edge.
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * cycles * x / w - phase;
            path.lineTo(x, (float) (base + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
