/*
 * Adds nothing to X5WebView and only passes both constructors through.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 顾问详情页的 WebView, 同 X5WebView
 */
public class X5WebView2 extends X5WebView {

    public X5WebView2(Context context) {
        super(context);
    }

    public X5WebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
