/*
 * Declares the callback through which an image load reports either a decoded Bitmap or a failure.
 */
package com.jaldabex.mycommonlibrary.htmltext;

import android.graphics.Bitmap;

/**
 * 富文本图片加载
 */
public interface HtmlImageLoader {

    /**
     * 图片加载结果回调
     */
    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
