/*
 * Shows a three-page swipeable guide. initView finds the ViewPager in activity_splash_layout and
 * gives it an adapter that creates one ScreenSlideBgPageFragment per page. Each fragment receives
 * its zero-based page index under the "position" argument, so what a page shows is decided inside
 * the fragment. BaseActivity obtains the presenter through createPresenter and the layout through
 * provideContentViewId.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.fragment.ScreenSlideBgPageFragment;
import com.renraro.unitedstatesmedicine.base.presenter.SplashPresenter;
import com.renraro.unitedstatesmedicine.base.view.ISplashView;

/**
 * 首次安装的引导页：三张引导图，最后一页的按钮进入登录
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements ISplashView {
    /**
     * Page count returned by getCount; the indexes handed to fragments run from 0 to PAGES - 1.
     */
    private static final int PAGES = 3;
    private ViewPager mPager;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    public void initView() {
        super.initView();
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager()));
    }

    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager does not already hold a
         * fragment for the position, so the arguments must be attached here, before the fragment
         * is returned.
         */
        @Override
        public Fragment getItem(int position) {
            ScreenSlideBgPageFragment fragment = new ScreenSlideBgPageFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGES;
        }
    }
}
