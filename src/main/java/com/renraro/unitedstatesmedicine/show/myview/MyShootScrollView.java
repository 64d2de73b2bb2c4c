/*
 * ScrollView that reports each scroll-offset change to one optional listener, after the ScrollView
 * has handled the change itself.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class MyShootScrollView extends ScrollView {
    /**
     * Holds a single listener, so a later set replaces the earlier one. Null turns the callbacks
     * off.
     */
    private ScrollViewListener scrollViewListener;

    public MyShootScrollView(Context context) {
        super(context);
    }

    public MyShootScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Passes this view along with the new and old offsets, so the receiver can compute how
            // far and which way the view scrolled.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(MyShootScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
