/*
 * Subclass of MultiImageView with only constructors, so it lays out and reports clicks the same
 * way.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品评价的九宫格图片，同MultiImageView
 */
public class MultiImageView3 extends MultiImageView {
    public MultiImageView3(Context context) {
        super(context);
    }

    public MultiImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
