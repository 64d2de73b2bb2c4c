// Stand-in for MagicFilter's MagicCameraView (a GL camera preview): a plain View, as there is no camera to show here.
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MagicCameraView extends View {

    public MagicCameraView(Context context) {
        this(context, null);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
