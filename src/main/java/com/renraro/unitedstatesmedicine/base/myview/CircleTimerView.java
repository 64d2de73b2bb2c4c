/*
 * Draws a dark disc with a white ring and centered text. A three-second linear ValueAnimator runs
 * from 0 to 1, and its value, stored in mProgress, shrinks the ring on each redraw. start launches
 * the animator and cancelAnim stops it. mCanceled separates a natural finish, which calls
 * OnCountDownFinish.onFinish, from a cancel. Detaching from the window cancels, so a removed view
 * does not trigger the callback.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 欢迎页右上角的倒计时“跳过”按钮：外圈进度随时间走完，走完回调 onFinish
 */
public class CircleTimerView extends View {
    private static final long DURATION = 3000;
    private static final String TEXT = "跳过";

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress; // 0..1，已走过的比例
    private ValueAnimator mAnimator;
    private boolean mCanceled;
    private OnCountDownFinish mOnCountDownFinish;

    public CircleTimerView(Context context) {
        this(context, null);
    }

    public CircleTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(0x66000000);
        mArcPaint.setColor(Color.WHITE);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(UIUtil.dip2px(context, 2));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(UIUtil.dip2px(context, 12));
        setContentDescription(TEXT);
    }

    public void setOnCountDownFinish(OnCountDownFinish onCountDownFinish) {
        this.mOnCountDownFinish = onCountDownFinish;
    }

    /**
     * 开始倒计时（已在计时则不重复开始）
     */
    public void start() {
        // isStarted stays true from start until the animator ends, so repeated calls during a
        // countdown are ignored. After a finish or a cancel, a fresh animator is built.
        if (mAnimator != null && mAnimator.isStarted()) {
            return;
        }
        // Reset so that a countdown restarted after cancelAnim can still report its finish.
        mCanceled = false;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator calls onAnimationEnd after a cancel too, so the flag set in
                // cancelAnim is what keeps a canceled countdown from calling onFinish.
                if (!mCanceled && mOnCountDownFinish != null) {
                    mOnCountDownFinish.onFinish();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * 取消倒计时，不再回调 onFinish
     */
    public void cancelAnim() {
        mCanceled = true;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, mBgPaint);
        // The arc rectangle is inset by the stroke width so the ring stays inside the disc.
        mRect.set(cx - size / 2f + stroke, cy - size / 2f + stroke, cx + size / 2f - stroke, cy + size / 2f - stroke);
        // The arc starts at the top (-90 degrees) and sweeps clockwise over the remaining share.
        // At mProgress 0.25 the sweep is 270 degrees; at 1 it is 0.
        canvas.drawArc(mRect, -90, 360 * (1 - mProgress), false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent puts the baseline where
        // the text is vertically centered on cy.
        canvas.drawText(TEXT, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    public interface OnCountDownFinish {
        void onFinish();
    }
}
