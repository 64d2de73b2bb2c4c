/*
 * A ViewPager that swallows IllegalArgumentException from its own intercept logic, which
 * multi-touch zoom gestures can raise.
 */
package com.jaldabex.mycommonlibrary.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 缩放图片时多指手势会让 ViewPager 抛出 IllegalArgumentException（pointerIndex out of range），这里拦截掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept this event, so it stays with the
            // child view.
            return false;
        }
    }
}
