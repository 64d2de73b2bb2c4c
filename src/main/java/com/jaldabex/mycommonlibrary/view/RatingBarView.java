/*
 * Horizontal row of starCount star images created once in the constructor. Their size, spacing and
 * drawables come from styled attributes, with defaults for each. setStar repaints every star as
 * full, half or empty from a float score. Each star's click handler calls setStar with its
 * position when clicking is enabled, and setClickable turns that on or off.
 */
package com.jaldabex.mycommonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldabex.comlibrary.R;

/**
 * 星级评分条：starCount 颗星，按分数显示满星、半星和空星；可点击时点哪颗星就评几分
 */
public class RatingBarView extends LinearLayout {

    private int starCount;
    private float starImageSize;
    private float starPadding;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    /**
     * Only gates the stars' own handlers; they stay attached when this is false.
     */
    private boolean mClickable = true;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        // Defaults are 5 stars, each 14dp square with 2dp spacing, converted to pixels by screen
        // density.
        starCount = ta.getInteger(R.styleable.RatingBarView_starCount, 5);
        starImageSize = ta.getDimension(R.styleable.RatingBarView_starImageSize,
                14 * getResources().getDisplayMetrics().density);
        starPadding = ta.getDimension(R.styleable.RatingBarView_starPadding,
                2 * getResources().getDisplayMetrics().density);
        starEmptyDrawable = ta.getDrawable(R.styleable.RatingBarView_starEmpty);
        starFillDrawable = ta.getDrawable(R.styleable.RatingBarView_starFill);
        starHalfDrawable = ta.getDrawable(R.styleable.RatingBarView_starHalf);
        ta.recycle();
        // Any drawable not set in XML falls back to the library's own star images.
        if (starEmptyDrawable == null) {
            starEmptyDrawable = getResources().getDrawable(R.drawable.jaldabex_star_empty);
        }
        if (starFillDrawable == null) {
            starFillDrawable = getResources().getDrawable(R.drawable.jaldabex_star_fill);
        }
        if (starHalfDrawable == null) {
            starHalfDrawable = getResources().getDrawable(R.drawable.jaldabex_star_half);
        }
        for (int i = 0; i < starCount; i++) {
            final ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
            // The margin follows every star, the last one included, so the row ends with one extra
            // gap.
            lp.rightMargin = Math.round(starPadding);
            star.setLayoutParams(lp);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            star.setImageDrawable(starEmptyDrawable);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // The position in the row gives the score, so tapping the third star sets
                        // 3. This relies on the stars being the only children.
                        setStar(indexOfChild(v) + 1);
                    }
                }
            });
            addView(star);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mClickable = clickable;
    }

    /**
     * 设置星级：整数部分为满星，小数部分不小于 0.5 时加半星，超出范围按 0 和 starCount 处理
     */
    public void setStar(float starNum) {
        // The score is clamped to 0..starCount. With 3.7 there are 3 full stars, the fourth is
        // half and the rest are empty; 7 with five stars fills all five. A NaN score leaves all
        // stars empty, because (int) NaN is 0 and the half test fails.
        float star = Math.max(0, Math.min(starNum, starCount));
        int full = (int) star;
        boolean half = star - full >= 0.5f;
        for (int i = 0; i < starCount; i++) {
            // The cast assumes every child is one of the star ImageViews added in the constructor.
            ImageView view = (ImageView) getChildAt(i);
            if (i < full) {
                view.setImageDrawable(starFillDrawable);
            } else if (i == full && half) {
                view.setImageDrawable(starHalfDrawable);
            } else {
                view.setImageDrawable(starEmptyDrawable);
            }
        }
    }
}
