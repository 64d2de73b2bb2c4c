/*
 * LinearLayoutManager that, once attached, adds a PagerSnapHelper, so each fling or drag settles
 * on exactly one item in the given orientation.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * 整页翻动的LinearLayoutManager：每次停在一整项上（图片左右翻页、视频上下翻页）
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView throws if the RecyclerView already has an OnFlingListener, so the
        // helper is attached only when none is present, for example not on a later attach after it
        // has set its own.
        if (view.getOnFlingListener() == null) {
            mPagerSnapHelper.attachToRecyclerView(view);
        }
    }
}
