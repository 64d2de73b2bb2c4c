/*
 * Builds one page's view from its position and data item. Each banner type calls its own overload,
 * so an implementation must supply both.
 */
package com.jaldabex.mycommonlibrary.banners.adapter;

import android.content.Context;
import android.view.View;

import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.banners.LMViewpageBanners;

/**
 * 轮播图每一页的视图提供者
 */
public interface LBaseAdapter<T> {

    View getView(LMBanners lBanners, Context context, int position, T data);

    View getView(LMViewpageBanners lmViewpageBanners, Context context, int position, T data);
}
