/*
 * Serves an already built list of fragments to a ViewPager by position. getItem returns the list's
 * own instance, and a null list yields zero pages.
 */
package com.renraro.unitedstatesmedicine.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页五个 tab 的 Fragment 适配器
 */
public class MainTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public MainTabAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
