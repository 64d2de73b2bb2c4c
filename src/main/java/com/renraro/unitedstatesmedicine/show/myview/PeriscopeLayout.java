/*
 * Adds a heart image at the bottom centre of this layout and animates it: first it fades and grows
 * into view, then it drifts up along a random curve while fading out, and it is removed at the
 * end. Random control points and the end point are taken from the size recorded in onMeasure.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renraro.unitedstatesmedicine.R;

import java.util.Random;

/**
 * 点赞时从底部沿贝塞尔曲线飘起的爱心
 */
public class PeriscopeLayout extends RelativeLayout {
    private final Random random = new Random();
    /**
     * Measured size, updated on every measure pass. Before the first pass it is 0, and the
     * Math.max guards then keep the random bounds at 1 or more.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Heart size in raw pixels, used for its layout params and for the start point of the curve.
     */
    private int dWidth = 60;
    private int dHeight = 60;

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    public void addHeart() {
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.icon_prise_show);
        LayoutParams lp = new LayoutParams(dWidth, dHeight);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(imageView, lp);

        // Enter phase: alpha and scale both grow from 0.2 to 1 together over 500 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.playTogether(alpha, scaleX, scaleY);

        // The evaluator receives one random point from the upper part and one from the lower part,
        // so paths differ from heart to heart.
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));
        ValueAnimator bezier = ValueAnimator.ofObject(evaluator,
                new PointF((mWidth - dWidth) / 2f, mHeight - dHeight), new PointF(random.nextInt(Math.max(1, mWidth)), 0));
        bezier.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);
                // Overrides the alpha set by the enter phase, fading from 1 to 0 over the 3000 ms
                // drift.
                imageView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        bezier.setDuration(3000);

        AnimatorSet all = new AnimatorSet();
        // The drift begins only after the enter phase ends. The interpolator set on the outer set
        // applies to both phases.
        all.playSequentially(enter, bezier);
        all.setInterpolator(new AccelerateDecelerateInterpolator());
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view at the end keeps finished hearts from piling up as children.
                removeView(imageView);
            }
        });
        all.start();
    }

    /**
     * 控制点：scale为1时在下半部分，为2时在上半部分
     */
    private PointF getPointF(int scale) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(Math.max(1, mWidth - 100));
        // Integer division halves the range when scale is 2: at height 1000, nextInt(900) yields 0
        // to 899, so y is 0 to 449. Scale 1 keeps 0 to 899.
        pointF.y = random.nextInt(Math.max(1, mHeight - 100)) / scale;
        return pointF;
    }
}
