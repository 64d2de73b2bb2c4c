/*
 * Multi-line input that scrolls its own text inside a scrolling parent. While the text can scroll
 * either way, each touch asks the parent not to intercept; ACTION_UP or ACTION_CANCEL hands
 * control back to the parent.
 */
package com.renraro.unitedstatesmedicine.shopping.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 可在ScrollView中滚动的多行输入框: while its text can scroll, the parent may not take the touch.
 */
public class ScrollEditText extends EditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        // Returning the superclass result keeps normal editing, cursor and text scrolling.
        return super.onTouchEvent(event);
    }
}
