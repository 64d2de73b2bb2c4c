/*
 * Adds no behaviour of its own: both constructors only pass through to ViewPager, and nothing here
 * pages it automatically.
 */
package com.jaldabex.mycommonlibrary.banners;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 不自动轮播的 ViewPager 形式轮播图
 */
public class LMViewpageBanners extends ViewPager {

    public LMViewpageBanners(Context context) {
        super(context);
    }

    public LMViewpageBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
