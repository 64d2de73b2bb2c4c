/*
 * Subclass of PraiseView with only constructors, so tapping toggles and animates the same way.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 秀场列表的点赞按钮，同PraiseView
 */
public class PraiseView2 extends PraiseView {
    public PraiseView2(Context context) {
        super(context);
    }

    public PraiseView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
