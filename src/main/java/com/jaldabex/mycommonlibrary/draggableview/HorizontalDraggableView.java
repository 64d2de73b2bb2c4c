/*
 * A FrameLayout whose first child can be dragged sideways by a ViewDragHelper, fed from both the
 * intercept and touch events. During a drag the listener gets a value from 0 to 100 that shrinks
 * with distance. On release the child settles back to 0 or, past a one-third threshold, fully off
 * screen; computeScroll drives that animation. Once idle at an edge, the listener hears which side
 * the child left by. isFirst and isLast limit the allowed directions, and show snaps the child
 * back instantly.
 */
package com.jaldabex.mycommonlibrary.draggableview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldabex.mycommonlibrary.draggableview.interfaces.DraggableListener;

/**
 * 可左右拖走内容（第一个子 View）的布局：拖过 1/3 宽度松手后内容滑出并回调 onClosedToLeft/Right，
 * 第一项不能向右拖、最后一项不能向左拖；show 让内容回到原位
 */
public class HorizontalDraggableView extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private DraggableListener draggableListener;
    private boolean isFirst;
    private boolean isLast;

    public HorizontalDraggableView(Context context) {
        this(context, null);
    }

    public HorizontalDraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the first child can be captured, and only while the listener does not
                // report isForbidden.
                return child == getChildAt(0) && (draggableListener == null || !draggableListener.isForbidden());
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper treat sideways moves as a drag when it decides
                // whether to intercept.
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example with width 1080: a middle item moves between -1080 and 1080, the first
                // item between -1080 and 0, and the last between 0 and 1080.
                int min = isLast ? 0 : -getWidth();
                int max = isFirst ? 0 : getWidth();
                return Math.max(min, Math.min(left, max));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (draggableListener != null && getWidth() > 0) {
                    // Uses integer math: left -540 on width 1080 gives 100 - 50 = 50, and a child
                    // fully off screen gives 0.
                    draggableListener.onBackgroundChanged(100 - Math.abs(left) * 100 / getWidth());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int left = releasedChild.getLeft();
                int finalLeft = 0;
                // The threshold is a third of the width in integer division; at width 1080 the
                // child must pass 360 px either way, or it settles back to 0.
                if (left < -getWidth() / 3) {
                    finalLeft = -getWidth();
                } else if (left > getWidth() / 3) {
                    finalLeft = getWidth();
                }
                // Velocity is ignored; only the release position picks the target.
                dragHelper.settleCapturedViewAt(finalLeft, 0);
                // The invalidate starts the computeScroll loop that plays the settle animation.
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                View child = getChildAt(0);
                if (state == ViewDragHelper.STATE_IDLE && child != null && draggableListener != null) {
                    // The callbacks fire only when settling stops at or beyond an edge; a settle
                    // back to 0 reports nothing.
                    if (child.getLeft() <= -getWidth()) {
                        draggableListener.onClosedToLeft();
                    } else if (child.getLeft() >= getWidth()) {
                        draggableListener.onClosedToRight();
                    }
                }
            }
        });
    }

    public void setDraggableListener(DraggableListener draggableListener) {
        this.draggableListener = draggableListener;
    }

    // 是否第一项（不能再向右拖出）
    public void setFirst(boolean first) {
        isFirst = first;
    }

    // 是否最后一项（不能再向左拖出）
    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * 内容回到原位显示
     */
    public void show() {
        View child = getChildAt(0);
        if (child != null) {
            // Offsetting by minus the current left puts the child at 0 at once, with no animation,
            // and the background is reported as full (100).
            child.offsetLeftAndRight(-child.getLeft());
            if (draggableListener != null) {
                draggableListener.onBackgroundChanged(100);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation; posting another frame until it returns false
        // keeps it moving.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
