/*
 * Root layout that watches every global layout pass. It compares the window's visible bottom edge
 * with the root view's height, and calls the listener only when the shown or hidden state flips.
 */
package com.jaldabex.mycommonlibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的根布局：可见区域比根视图矮 1/4 以上时视为键盘弹出
 */
public class KeyboardLayout2 extends RelativeLayout {

    private onSizeChangedListener mChangeListener;
    /**
     * Last reported state. It starts false, so nothing is reported until the keyboard first
     * appears.
     */
    private boolean mShowKeyboard;

    public KeyboardLayout2(Context context) {
        this(context, null);
    }

    public KeyboardLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                // Root height 2000 with a visible bottom of 1200 gives 800, which is above 2000 /
                // 4 = 500, so the keyboard counts as shown.
                int keyboardHeight = screenHeight - r.bottom;
                boolean show = keyboardHeight > screenHeight / 4;
                if (show != mShowKeyboard) {
                    mShowKeyboard = show;
                    if (mChangeListener != null) {
                        // The height is reported as 0 whenever the keyboard is hidden.
                        mChangeListener.onChanged(show, show ? keyboardHeight : 0);
                    }
                }
            }
        });
    }

    public void setOnSizeChangedListener(onSizeChangedListener listener) {
        mChangeListener = listener;
    }

    public interface onSizeChangedListener {
        void onChanged(boolean isShow, int keyboardHeight);
    }
}
