/*
 * Pages over a fixed list of prebuilt views. Each view is added to the container when the pager
 * requests its page and removed when that page is destroyed.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情ViewPager的页面适配器，每页一个表情GridView
 */
public class FacePageAdeapter extends PagerAdapter {
    private List<View> lv;

    public FacePageAdeapter(List<View> lv) {
        this.lv = lv;
    }

    @Override
    public int getCount() {
        return lv.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(lv.get(position));
        // The view itself is the page key, so isViewFromObject can compare by identity.
        return lv.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(lv.get(position));
    }
}
