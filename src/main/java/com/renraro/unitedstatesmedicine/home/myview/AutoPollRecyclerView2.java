/*
 * Adds no behavior to AutoPollRecyclerView. Both constructors only pass through, so start and stop
 * work exactly as in the parent.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 首页自动滚动的列表, 同 AutoPollRecyclerView.
 */
public class AutoPollRecyclerView2 extends AutoPollRecyclerView {

    public AutoPollRecyclerView2(Context context) {
        super(context);
    }

    public AutoPollRecyclerView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
