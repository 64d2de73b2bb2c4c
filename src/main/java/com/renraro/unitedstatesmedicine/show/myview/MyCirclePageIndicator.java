/*
 * Draws one dot per ViewPager page and fills the dot of the current page. It registers itself as
 * the pager's page-change listener, tracks the selected page, and forwards every callback to an
 * optional outer listener set through setOnPageChangeListener.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager底部的小圆点，实心点为当前页
 */
public class MyCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Set from the pager in setViewPager and updated in onPageSelected. onDraw compares each index
     * with it.
     */
    private int mCurrentPage;
    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Three dp, converted to pixels in the constructor.
     */
    private float radius;

    public MyCirclePageIndicator(Context context) {
        this(context, null);
    }

    public MyCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        paintPage.setColor(Color.parseColor("#DCDCDC"));
        paintFill.setColor(Color.parseColor("#888888"));
    }

    /**
     * Unregisters from any earlier pager first, so a pager that is swapped out stops sending
     * callbacks here.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    /**
     * The indicator occupies the pager's listener slot itself, so other code receives page events
     * through this forwarder.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // Nothing is drawn for zero or one page.
        if (count <= 1) {
            return;
        }
        // Dots are spaced four radii apart and centred horizontally. At radius 9 px with 5 pages
        // on a 1080-px view, left = (1080 - 144) / 2 = 468, giving dots at 468, 504, 540, 576 and
        // 612.
        float gap = radius * 4;
        float left = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + gap * i, cy, radius, i == mCurrentPage ? paintFill : paintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The new page is stored before invalidate, so the redraw fills the right dot.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
