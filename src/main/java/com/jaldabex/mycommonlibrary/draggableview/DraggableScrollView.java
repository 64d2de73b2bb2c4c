/*
 * A ScrollView that, on every scroll change, tells a listener whether it is at the top and passes
 * the vertical offset clamped to 0–255 as an alpha value.
 */
package com.jaldabex.mycommonlibrary.draggableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告是否滚动到顶部和滚动渐变透明度（0~255，滚动 255px 内线性变化）的 ScrollView
 */
public class DraggableScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public DraggableScrollView(Context context) {
        super(context);
    }

    public DraggableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Example: scrollY 100 gives isOnTop(false) and alpha 100, scrollY 400 gives alpha
            // 255, and a negative offset gives isOnTop(true) and alpha 0.
            scrollListener.isOnTop(t <= 0);
            scrollListener.onScrollChanged(Math.min(255, Math.max(0, t)));
        }
    }

    public interface ScrollListener {
        void isOnTop(boolean isTop);

        void onScrollChanged(int alpha);
    }
}
