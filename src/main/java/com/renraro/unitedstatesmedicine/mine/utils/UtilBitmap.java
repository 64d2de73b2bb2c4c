/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur and returns a new ARGB_8888 bitmap of
 * the same size, leaving the input untouched. A RenderScript context is created and destroyed on
 * each call.
 */
package com.renraro.unitedstatesmedicine.mine.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 图片高斯模糊
 */
public class UtilBitmap {

    /**
     * 模糊图片，radius取值(0,25]
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap image, float radius) {
        Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        // U8_4 is four unsigned bytes per pixel, matching the ARGB_8888 output.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur rejects radii outside (0, 25], so callers must stay within that
        // range.
        blurScript.setRadius(radius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The pixels were already copied into outputBitmap by copyTo, so destroying the context
        // here does not affect the result.
        rs.destroy();
        return outputBitmap;
    }
}
