/*
 * Launches one of two image viewer activities for a list of image strings, starting at a given
 * index. The first two methods go through AppLargeImgZoomActivity2.actionStart and do not use
 * their view argument. openLargeIamge3 builds the Intent itself and, when it can, animates a
 * shared element from the tapped image into the viewer.
 */
package com.jaldabex.mycommonlibrary.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.jaldabex.base.AppLargeImgZoomActivity2;
import com.jaldabex.base.AppLargeImgZoomActivity3;

import java.util.ArrayList;

/**
 * 打开大图浏览页
 */
public class StateBarUtils {

    /**
     * 从 position 开始浏览 list；isSave 为 true 时长按可保存图片
     */
    public static void openLargeIamge(int position, ImageView imageView, Context context, ArrayList<String> list, boolean isSave) {
        AppLargeImgZoomActivity2.actionStart(context, list, position, Constants.USER_PHOTO, isSave);
    }

    public static void openLargeIamge2(int position, View view, Context context, ArrayList<String> list) {
        // Same as openLargeIamge with saving turned off.
        AppLargeImgZoomActivity2.actionStart(context, list, position, Constants.USER_PHOTO, false);
    }

    /**
     * 从列表第 item 项的图片打开（item 为 -1 时返回后通知列表滚动到最后浏览的图片），
     * 5.0 及以上带共享元素动画
     */
    public static void openLargeIamge3(int position, ImageView imageView, Context context, ArrayList<String> list, boolean isSave, int item) {
        Intent intent = new Intent(context, AppLargeImgZoomActivity3.class);
        intent.putExtra(Constants.IMAGELIST, list);
        intent.putExtra(Constants.IMANGECURRENT, position);
        intent.putExtra(Constants.IMANGECURRENT2, isSave);
        intent.putExtra(Constants.IMANGECURRENT3, item);
        // The source tag is always USER_PHOTO here, as in the other two methods.
        intent.putExtra(Constants.IMAGEFROM, Constants.USER_PHOTO);
        // The shared element transition needs API 21, an Activity context to build the options and
        // a transition name on the image; if any is missing the viewer opens without the
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context instanceof Activity
                && imageView != null && imageView.getTransitionName() != null) {
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                    imageView, imageView.getTransitionName()).toBundle());
        } else {
            context.startActivity(intent);
        }
    }
}
