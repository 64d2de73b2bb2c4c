/*
 * Renders views to bitmaps with View.draw on a Canvas over a new Bitmap. shotView keeps
 * transparency, while shotView2 fills white first. shotView3 lays out a view that has no size at
 * screen width, then delegates to shotView2. shotScrollView sizes the bitmap to its children's
 * total height. Any Throwable from creating or drawing, such as OutOfMemoryError, becomes null.
 */
package com.renraro.unitedstatesmedicine.shopping.myview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

/**
 * 截图: draws a view (or a whole scroll view) into a bitmap for sharing. Answers null when the
 * view has no size yet or the bitmap can't be made.
 */
public class ShootUtils {

    /**
     * 截取控件当前显示的内容
     */
    public static Bitmap shotView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            // ARGB_8888 keeps alpha at 4 bytes per pixel, so a 1080×1920 view takes about 8.3 MB.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 截取控件, 白色底 (for views with a transparent background)
     */
    public static Bitmap shotView2(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            // RGB_565 has no alpha and uses half the memory. The white fill gives transparent
            // areas a white background instead of the bitmap's initial black.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 截取未显示(未布局)的控件: measures it at its own size first
     */
    public static Bitmap shotView3(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            // An exact screen width and an unbounded height let the view take its natural height;
            // if that is still 0, shotView2 returns null.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return shotView2(view);
    }

    /**
     * 截取scrollview的全部内容
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        if (scrollView == null || scrollView.getWidth() <= 0) {
            return null;
        }
        int h = 0;
        // The summed child heights set the bitmap height, e.g. a 5000 px child on a 1080 px wide
        // view yields a 1080×5000 bitmap.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        if (h <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            scrollView.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }
}
