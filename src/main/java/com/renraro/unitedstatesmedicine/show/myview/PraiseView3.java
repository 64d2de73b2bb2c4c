/*
 * Subclass of PraiseView with only constructors, so tapping toggles and animates the same way.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频详情的点赞按钮，同PraiseView
 */
public class PraiseView3 extends PraiseView {
    public PraiseView3(Context context) {
        super(context);
    }

    public PraiseView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
