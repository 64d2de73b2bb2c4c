/*
 * Subclass of PraiseView with only constructors, so tapping toggles and animates the same way.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文章详情的点赞按钮，同PraiseView
 */
public class PraiseView4 extends PraiseView {
    public PraiseView4(Context context) {
        super(context);
    }

    public PraiseView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
