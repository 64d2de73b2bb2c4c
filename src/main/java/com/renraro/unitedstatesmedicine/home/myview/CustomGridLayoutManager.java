/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime with
 * setScrollEnabled, while horizontal behavior is left untouched.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可以临时禁止竖向滚动的网格布局(触摸轮播图时禁止列表滚动).
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must allow scrolling, so turning the flag back on restores exactly the
        // grid's own setting.
        return isScrollEnabled && super.canScrollVertically();
    }
}
