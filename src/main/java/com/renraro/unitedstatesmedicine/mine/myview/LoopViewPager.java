package com.renraro.unitedstatesmedicine.mine.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首尾相接的ViewPager：翻过最后一页回到第一页，第一页之前是最后一页
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count > 0) {
            item = ((item % count) + count) % count;
        }
        super.setCurrentItem(item, smoothScroll);
    }
}
