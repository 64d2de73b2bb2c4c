/*
 * Single-method callback that maps a position to a View.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.view.View;

public interface ImagePreviewExitListener {

    /**
     * 获取图片ImageView
     */
    View exitView(int position);
}
