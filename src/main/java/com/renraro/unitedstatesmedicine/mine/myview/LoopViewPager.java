/*
 * ViewPager that wraps page indices modulo the page count and watches touch gestures, so a swipe
 * past the last page lands on the first and a swipe before the first lands on the last.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 首尾相接的ViewPager：翻过最后一页回到第一页，第一页之前是最后一页
 */
public class LoopViewPager extends ViewPager {

    private float downX;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(wrap(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(wrap(item), smoothScroll);
    }

    private int wrap(int item) {
        // With no adapter or no pages the index passes through unchanged.
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count > 0) {
            // Wraps negatives too: with 5 pages, -1 becomes 4 and 5 becomes 0.
            item = ((item % count) + count) % count;
        }
        return item;
    }

    /**
     * A swipe on the last page towards the next one turns to the first, and on the first page
     * towards the previous one to the last.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // Read before the pager handles the event, so it is the page the swipe started on.
        int item = getCurrentItem();
        // Measured before downX is reset, so on ACTION_UP it is the distance from the press.
        float dx = ev.getX() - downX;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && count > 1
                && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            if (item == count - 1 && dx < 0) {
                // Passing count or -1 lets wrap turn it into the first or last page.
                setCurrentItem(count, true);
            } else if (item == 0 && dx > 0) {
                setCurrentItem(-1, true);
            }
        }
        return handled;
    }
}
