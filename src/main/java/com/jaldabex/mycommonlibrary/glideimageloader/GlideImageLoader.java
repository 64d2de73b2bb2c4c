/*
 * Glide helpers. An instance is bound to one ImageView through create: circleRequestOptions builds
 * circle-crop options, and requestBuilder starts a request with them using that view's context,
 * leaving the caller to add listeners and call into. The static loadImage is a one-shot that loads
 * any model into a given view with optional placeholder and error drawables.
 */
package com.jaldabex.mycommonlibrary.glideimageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载
 */
public class GlideImageLoader {

    private final ImageView mImageView;

    private GlideImageLoader(ImageView imageView) {
        this.mImageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    /**
     * 圆形裁剪的请求参数；placeholderResId 为 -1 时不设占位图
     */
    public RequestOptions circleRequestOptions(int placeholderResId) {
        RequestOptions options = new RequestOptions().circleCrop();
        if (placeholderResId != -1) {
            // The same resource serves as both placeholder and error image, so a failed load keeps
            // the placeholder look.
            options = options.placeholder(placeholderResId).error(placeholderResId);
        }
        return options;
    }

    /**
     * 加载请求，调用方可继续设置 listener 等，最后由 into 显示到本 ImageView
     */
    public RequestBuilder<Drawable> requestBuilder(Object obj, RequestOptions options) {
        // The request is tied to the lifecycle reachable from the ImageView's context.
        return Glide.with(mImageView.getContext()).load(obj).apply(options);
    }

    /**
     * 加载网络图片；placeholder、error 为 -1 时不设
     */
    public static void loadImage(Object url, int placeholder, int error, ImageView imageView) {
        // A null view returns silently, before any Glide call.
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // Each -1 is checked on its own: a placeholder with error -1 sets only the placeholder.
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        if (error != -1) {
            options = options.error(error);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
