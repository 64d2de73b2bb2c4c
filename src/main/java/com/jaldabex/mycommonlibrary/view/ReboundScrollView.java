/*
 * Scroll view that moves its first child by half the finger's travel when the drag continues past
 * the top or bottom edge, and animates it back on release. onLayout records the child's resting
 * rect. dispatchTouchEvent shifts the child by direct layout calls during the drag and restores
 * the rect on up or cancel, passing every event on to the normal scroll handling.
 */
package com.jaldabex.mycommonlibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 到顶/到底后继续拖动会拉开一段，松手回弹的 ScrollView
 */
public class ReboundScrollView extends ScrollView {

    // 拉动距离为手指移动距离的一半
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * Length in milliseconds of the slide back.
     */
    private static final int ANIM_TIME = 300;

    private View contentView;
    /**
     * Resting position of the content, refreshed on each layout and used as the base for every
     * drag offset.
     */
    private final Rect originalRect = new Rect();
    private float startY;
    private boolean isMoved;
    private boolean canPullDown;
    private boolean canPullUp;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A short content view satisfies both tests, so it can be pulled either way.
                canPullDown = getScrollY() == 0;
                canPullUp = contentView.getHeight() <= getHeight() + getScrollY();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    // 回弹到原位置
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    anim.setDuration(ANIM_TIME);
                    contentView.startAnimation(anim);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If no edge was reached when the finger went down, the tests are repeated while
                // moving, and startY is reset so the offset counts from where the edge is reached.
                if (!canPullDown && !canPullUp) {
                    startY = ev.getY();
                    canPullDown = getScrollY() == 0;
                    canPullUp = contentView.getHeight() <= getHeight() + getScrollY();
                    break;
                }
                int deltaY = (int) (ev.getY() - startY);
                boolean shouldMove = (canPullDown && deltaY > 0) || (canPullUp && deltaY < 0)
                        || (canPullDown && canPullUp);
                if (shouldMove) {
                    // A 200px drag moves the content 100px.
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                    isMoved = true;
                }
                break;
            default:
                break;
        }
        // Always passed on, so normal scrolling carries on alongside the pull.
        return super.dispatchTouchEvent(ev);
    }
}
