/*
 * Callback that receives the clicked view once NoDoubleClickListener lets a click through.
 */
package com.jaldabex.mycommonlibrary.doubleclick;

import android.view.View;

/**
 * 防重复点击后的点击回调
 */
public interface OnCheckDoubleClick {
    void onCheckDoubleClick(View view);
}
