/*
 * A video-library screen with three ConsultVideoFragment pages, titled 已发布, 草稿箱 and 未编辑, under a
 * sliding tab strip. initView builds the fragments and the pager, and initListener sets up the
 * back button, the title and an edit toggle. The toggle switches its own label between 编辑 and 完成.
 * Entering edit mode hides the tab strip and calls setll_bottomVisible on each page with that
 * page's index; leaving it passes 99 to every page and shows the strip again. The screen runs
 * without a presenter.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.fragment.ConsultVideoFragment;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Raw BaseActivity is used because createPresenter returns no presenter for this screen.
 */
public class VideoEditActivity extends BaseActivity {


    MyViewPagerAdapter adapter;
    ViewPager viewPager;
    SlidingTabLayout slidintablayout1;
    ImageView iv_right, iv_left;
    TextView iv_right2, tv_title;
    /**
     * Holds the same three instances that MyViewPagerAdapter.getItem returns by position.
     */
    ArrayList<ConsultVideoFragment> fragments;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; this screen makes no request of its own.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_consultant_video_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so they are in place when the base class setup
        // runs.
        isFull = true; //是否全面屏
        isWhite = true; //更改状态栏字体颜色
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();

        // The title bar views are looked up here rather than in initView, so they are ready before
        // their listeners are attached.
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(v -> finish());
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageDrawable(getResources().getDrawable(R.drawable.global_return_btn_bg));

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTextColor(getResources().getColor(R.color.black));
        tv_title.setText("视频库");

        iv_right2 = (TextView) findViewById(R.id.iv_right2);
        iv_right2.setText("编辑");
        iv_right2.setTextColor(getResources().getColor(R.color.black));
        iv_right2.setOnClickListener(view -> {
            // The visible label holds the mode: 编辑 means not editing, and tapping it enters edit
            // mode.
            if (iv_right2.getText().equals("编辑")) {
                iv_right2.setText("完成");
                // The strip is hidden during editing. Each page then receives its own index (0, 1
                // or 2), and 99 is sent on leaving edit mode.
                slidintablayout1.setVisibility(View.GONE);
                ((ConsultVideoFragment)adapter.getItem(0)).setll_bottomVisible(0);
                ((ConsultVideoFragment)adapter.getItem(1)).setll_bottomVisible(1);
                ((ConsultVideoFragment)adapter.getItem(2)).setll_bottomVisible(2);
            } else {
                iv_right2.setText("编辑");
                ((ConsultVideoFragment)adapter.getItem(0)).setll_bottomVisible(99);
                ((ConsultVideoFragment)adapter.getItem(1)).setll_bottomVisible(99);
                ((ConsultVideoFragment)adapter.getItem(2)).setll_bottomVisible(99);
                slidintablayout1.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void initView() {
        setTranslucentStatus(true);//设置状态栏透明
        super.initView();

        // Page 0 gets type 2, page 1 type 1 and page 2 type 0, matching the titles 已发布, 草稿箱 and
        // 未编辑 in that order.
        fragments = new ArrayList<>();
        ConsultVideoFragment fmm = new ConsultVideoFragment();
        fmm.setType(2);
        fragments.add(fmm);
        ConsultVideoFragment fmm1 = new ConsultVideoFragment();
        fmm1.setType(1);
        fragments.add(fmm1);
        ConsultVideoFragment fmm2 = new ConsultVideoFragment();
        fmm2.setType(0);
        fragments.add(fmm2);

        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With only three pages, a limit of 3 keeps every page created, so the edit toggle can
        // reach all of them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        slidintablayout1 = (SlidingTabLayout) findViewById(R.id.slidintablayout1);
        // The pager must have its adapter set before the strip is bound, because the strip reads
        // titles from it.
        slidintablayout1.setViewPager(viewPager);

    }

    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // This fixed count matches the three fragments added in initView. The edit toggle also
            // assumes indexes 0 to 2.
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 falls through to 未编辑.
            return position == 0 ? "已发布" : (position == 1 ? "草稿箱" : "未编辑");
        }
    }
}
