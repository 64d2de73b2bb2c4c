// Stand-in for Umeng's UMImage: a picture to share (resource id, URL, Bitmap or file), named as the share records it.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    private final String source;

    public UMImage(Context context, int resId) {
        source = "resource " + context.getResources().getResourceName(resId);
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap == null ? "no bitmap" : "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public UMImage(Context context, File file) {
        source = "file " + file;
    }

    @Override
    public String toString() {
        return source;
    }
}
