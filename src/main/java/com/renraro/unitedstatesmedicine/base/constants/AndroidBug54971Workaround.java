/*
 * Keeps a view's height equal to the bottom edge of the window's visible frame, so the content
 * shrinks when the soft keyboard covers part of the window. assistActivity creates an instance
 * that registers a global layout listener, and that listener keeps the instance alive. On every
 * layout pass it compares the new bottom edge with the last one applied.
 */
package com.renraro.unitedstatesmedicine.base.constants;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏/沉浸式下 adjustResize 不生效（Android issue 5497）：
 * 软键盘弹出时按可见区域调整布局高度，让输入框露出来
 */
public class AndroidBug54971Workaround {

    public static void assistActivity(View content) {
        if (content != null) {
            new AndroidBug54971Workaround(content);
        }
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug54971Workaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass always applies. After that, only a
        // change triggers requestLayout, which stops layout passes from feeding each other.
        // Example: when the keyboard opens and the bottom edge drops from 1920 to 1100, the height
        // becomes 1100.
        if (usableHeightNow != usableHeightPrevious && frameLayoutParams != null) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
