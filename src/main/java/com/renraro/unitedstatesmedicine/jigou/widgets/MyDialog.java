/*
 * Dialog whose look comes entirely from the MyDialog style resource; callers supply the content
 * view.
 */
package com.renraro.unitedstatesmedicine.jigou.widgets;

import android.app.Dialog;
import android.content.Context;

import com.renraro.unitedstatesmedicine.R;

/**
 * 无标题、透明背景的弹框，内容由调用方 setContentView 设置
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.MyDialog);
    }
}
