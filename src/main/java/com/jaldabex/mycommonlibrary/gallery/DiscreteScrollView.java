/*
 * A horizontal RecyclerView whose constructor installs a LinearLayoutManager and a
 * PagerSnapHelper, so a drag or fling always comes to rest on a single item. The nested listener
 * interface carries the holder and adapter position of the current item.
 */
package com.jaldabex.mycommonlibrary.gallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向逐项停靠的 RecyclerView（画廊）
 */
public class DiscreteScrollView extends RecyclerView {

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper moves the item nearest the center into place after each scroll.
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * 当前项变化的回调
     */
    public interface OnItemChangedListener {
        /**
         * The holder is declared nullable, so implementations must handle null.
         */
        void onCurrentItemChanged(@Nullable ViewHolder viewHolder, int adapterPosition);
    }
}
