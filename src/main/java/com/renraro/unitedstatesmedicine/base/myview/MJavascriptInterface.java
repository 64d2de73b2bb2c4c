/*
 * Opens the large-image viewer at the clicked picture's position in a fixed list of image URLs
 * when page script calls openImage.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;

import java.util.ArrayList;

/**
 * 网页里点击图片时由 js 调用，打开大图浏览
 */
public class MJavascriptInterface {
    private Context context;
    private ArrayList<String> imageUrls;

    public MJavascriptInterface(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * Page script calls this through the WebView bridge, which runs it on a WebView thread rather
     * than the main thread.
     */
    @JavascriptInterface
    public void openImage(String img) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        int index = imageUrls.indexOf(img);
        // A src missing from the list gives indexOf -1 and opens the viewer at the first image.
        AppLargeImgZoomActivity.actionStart(context, imageUrls, index < 0 ? 0 : index, "");
    }
}
