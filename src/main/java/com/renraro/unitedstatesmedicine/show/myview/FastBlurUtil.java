/*
 * Downloads or takes a bitmap, shrinks it by an integer factor and blurs the small copy, giving a
 * frosted-glass image cheaply. GetUrlBitmap fetches and decodes the image and hands it to toBlur.
 * toBlur scales it down and calls doBlur with a fixed radius of 8. doBlur runs blurPass twice,
 * first along rows and then along columns, swapping two pixel buffers between the passes.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 毛玻璃效果：先缩小再做栈模糊
 */
public class FastBlurUtil {

    /**
     * 下载网络图片并缩小scaleRatio倍后模糊；失败返回null（须在子线程调用）
     */
    public static Bitmap GetUrlBitmap(String urlpath, int scaleRatio) {
        try {
            // Any exception from opening, reading or decoding goes to the catch below and turns
            // into a null result.
            HttpURLConnection conn = (HttpURLConnection) new URL(urlpath).openConnection();
            conn.setConnectTimeout(10000);
            InputStream is = conn.getInputStream();
            Bitmap origin = BitmapFactory.decodeStream(is);
            is.close();
            // decodeStream returns null when the bytes are not a decodable image, so the caller
            // gets null in that case too.
            if (origin == null) {
                return null;
            }
            return toBlur(origin, scaleRatio);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A scaleRatio of zero or less falls back to 10. Because the image is shrunk before blurring,
     * the fixed 8-pixel radius covers a wider area of the source image.
     */
    public static Bitmap toBlur(Bitmap originBitmap, int scaleRatio) {
        int blurRadius = 8;
        if (scaleRatio <= 0) {
            scaleRatio = 10;
        }
        // Integer division sets the size, and Math.max keeps each side at least 1: a 1080x720
        // image with ratio 10 becomes 108x72, and a 5-pixel-wide image becomes 1 pixel wide
        // instead of 0.
        Bitmap scaled = Bitmap.createScaledBitmap(originBitmap,
                Math.max(1, originBitmap.getWidth() / scaleRatio), Math.max(1, originBitmap.getHeight() / scaleRatio), false);
        return doBlur(scaled, blurRadius);
    }

    /**
     * 栈模糊（近似高斯）：横竖两遍滑动平均
     */
    private static Bitmap doBlur(Bitmap sentBitmap, int radius) {
        // Works on a mutable ARGB_8888 copy, so setPixels can write into it and the scaled input
        // is left unchanged.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // The horizontal pass writes into out, and the vertical pass reads out and writes back
        // into pix, so pix holds the blur of both passes.
        blurPass(pix, out, w, h, radius, true);
        blurPass(out, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Each output pixel is the plain average of every channel over the pixels within radius along
     * its row (horizontal) or its column (vertical).
     */
    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges: with radius 8 an inner pixel averages 17
                // values, while pixel 0 averages only indices 0 to 8, so n is 9.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = horizontal ? in[l * w + k] : in[k * w + l];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each average is at most 255, so every channel fits back into its own byte. Four
                // pixels with alpha 255 and red 100, 100, 100, 0 give alpha 255 and red 75.
                out[horizontal ? l * w + i : i * w + l] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
