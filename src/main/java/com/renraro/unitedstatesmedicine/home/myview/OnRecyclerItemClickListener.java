/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. It feeds the
 * touches to a GestureDetectorCompat and maps each gesture's coordinates to the child view under
 * them. Subclasses supply onItemClick and onItemLongClick and receive that child's ViewHolder.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * recyclerView点击与长按事件监听
 */

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returns false after passing the event to the detector, so the RecyclerView and its
        // children keep handling scrolls and touches while the detector still sees every event.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on empty space between or after items finds no child and fires nothing, though
            // true is still returned.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onItemClick(viewHolder);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onItemLongClick(viewHolder);
            }
        }
    }

    /**
     * Receives the holder found under the touch point; its adapter position gives the data item.
     */
    public abstract void onItemClick(RecyclerView.ViewHolder childViewHolder);

    public abstract void onItemLongClick(RecyclerView.ViewHolder childViewHolder);
}
