/*
 * Seek bar that stops its parent from intercepting touch events from touch down until touch up, so
 * a container that scrolls cannot take over a drag.
 */
package com.renraro.unitedstatesmedicine.jigou.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomSeekBar extends android.support.v7.widget.AppCompatSeekBar{

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                getParent().requestDisallowInterceptTouchEvent(true);
            }break;
            case MotionEvent.ACTION_MOVE:{

            }break;
            case MotionEvent.ACTION_UP:{
                getParent().requestDisallowInterceptTouchEvent(false);
            }break;
        }

        // Every event still goes to the base seek bar, so progress handling is unchanged; the
        // parent request only decides who may intercept.
        return super.onTouchEvent(event);
    }

}
