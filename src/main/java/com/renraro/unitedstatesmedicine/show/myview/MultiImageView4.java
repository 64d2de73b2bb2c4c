/*
 * Subclass of MultiImageView with only constructors, so it lays out and reports clicks the same
 * way.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文章列表的九宫格图片，同MultiImageView
 */
public class MultiImageView4 extends MultiImageView {
    public MultiImageView4(Context context) {
        super(context);
    }

    public MultiImageView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
