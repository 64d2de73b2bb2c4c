/*
 * Abstract adapter base whose subclasses give, for each position, the resource id of that row's
 * swipe layout.
 */
package com.jaldabex.mycommonlibrary.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * 条目可侧滑的 RecyclerView 适配器：子类给出每一行侧滑区域的 id
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSwipeLayoutResourceId(int position);
}
