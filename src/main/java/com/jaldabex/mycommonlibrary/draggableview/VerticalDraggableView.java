/*
 * Lets the user drag the first child downward to dismiss it. Touch events from
 * onInterceptTouchEvent and onTouchEvent go to one ViewDragHelper. Its callback captures only
 * child 0 unless the listener forbids it, keeps the top between 0 and the layout height, and
 * reports a percent from 100 down to 0 as the child moves. On release the child settles either
 * back to 0 or off the bottom, with computeScroll driving each frame; once the helper is idle with
 * the child at or below the bottom, onClosedToBottom fires. No drag is intercepted while any
 * visible descendant can still scroll up.
 */
package com.jaldabex.mycommonlibrary.draggableview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldabex.mycommonlibrary.draggableview.interfaces.DraggableListener;

/**
 * 可向下拖走内容（第一个子 View）的布局：拖过 1/4 高度松手后内容滑出并回调 onClosedToBottom；
 * 内部列表还能向上滚动时不拦截
 */
public class VerticalDraggableView extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private DraggableListener draggableListener;

    public VerticalDraggableView(Context context) {
        this(context, null);
    }

    public VerticalDraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the first child can be captured; with no listener set, dragging is always
                // allowed.
                return child == getChildAt(0) && (draggableListener == null || !draggableListener.isForbidden());
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Example with height 800: a top of -30 becomes 0 and a top of 900 becomes 800, so
                // the child never rises above its resting place or passes the bottom edge.
                return Math.max(0, Math.min(top, getHeight()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (draggableListener != null && getHeight() > 0) {
                    // Integer percent: with height 800, top 200 gives 100 - 25 = 75, top 0 gives
                    // 100, and top 800 gives 0. The height check avoids dividing by zero before
                    // layout.
                    draggableListener.onBackgroundChanged(100 - top * 100 / getHeight());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Velocity is ignored; only the quarter-height threshold counts. With height 800,
                // top 201 settles to 800 (off screen) and top 200 settles back to 0.
                int finalTop = releasedChild.getTop() > getHeight() / 4 ? getHeight() : 0;
                dragHelper.settleCapturedViewAt(0, finalTop);
                // The invalidate leads to computeScroll, which steps the settle animation.
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                View child = getChildAt(0);
                // Idle is reached after the settle ends; the top >= height test tells a settle off
                // the bottom apart from a return to 0.
                if (state == ViewDragHelper.STATE_IDLE && child != null && draggableListener != null
                        && child.getTop() >= getHeight()) {
                    draggableListener.onClosedToBottom();
                }
            }
        });
    }

    public void setDraggableListener(DraggableListener draggableListener) {
        this.draggableListener = draggableListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checks this layout and every visible descendant; cancel drops any drag the helper has
        // half-tracked, so it is not resumed mid-scroll.
        if (canScrollUp(this)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    // 是否有子 View 还能向上滚动
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Depth-first, skipping children that are not VISIBLE, and stopping at the first
                // one that can still scroll toward its start.
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper receives the
        // following move and up events.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances one frame and returns true while the view is still moving, so
        // another frame is posted until it stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
