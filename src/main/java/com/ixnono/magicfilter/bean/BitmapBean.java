package com.ixnono.magicfilter.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapBean implements Serializable {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public BitmapBean setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }
}
