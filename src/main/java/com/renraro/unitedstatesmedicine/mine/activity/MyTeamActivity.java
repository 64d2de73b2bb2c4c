/*
 * Hosts a tabbed pager of TeamListFragment pages, one per team level, up to the count given in the
 * channelCode extra. initView reads that count, and initData builds that many fragments, each
 * given its own zero-based level through a channelCode argument. A FragmentStatePagerAdapter
 * serves the fragments to the ViewPager, and the SlidingTabLayout mirrors its pages as tabs. The
 * ITeamView callbacks do nothing here, so results sent to this activity are ignored.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamDetailBean;
import com.renraro.unitedstatesmedicine.mine.fragment.TeamListFragment;
import com.renraro.unitedstatesmedicine.mine.presenter.TeamPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ITeamView;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 我的团队
 */
public class MyTeamActivity extends BaseActivity<TeamPresenter> implements ITeamView {

    private List<TeamListFragment> fragements = new ArrayList<>();
    private SlidingTabLayout tabs;
    /**
     * Tab titles, indexed by page; no more than these three pages can be built.
     */
    private String[] titles = {"一维", "二维", "三维"};
    private ViewPager viewPager;
    /**
     * Number of pages to build, read from the int extra with 1 as the default.
     */
    private int position;

    @Override
    protected TeamPresenter createPresenter() {
        return new TeamPresenter(this, this);
    }

    public static void actionStart(Context context, int channelCode) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_team_layout;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的团队", 0, 0, 0, View.GONE, null, null);
        tabs = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        position = getIntent().getIntExtra("channelCode", 1);
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared first so that calling initData again does not add a second set of fragments.
        if (fragements != null && fragements.size() > 0) {
            fragements.clear();
        }
        for (int i = 0; i < titles.length; i++) {
            // Only levels below position get a fragment. For example, position 2 builds pages with
            // arguments "0" and "1", and a value of 0 or less builds none.
            if (i < position) {
                TeamListFragment fragement = new TeamListFragment();
                //传递参数
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", i + "");
                fragement.setArguments(bundle);
                fragements.add(fragement);
            }
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance, so the pager reuses the same fragment objects
                // rather than making new ones.
                return fragements.get(position);
            }

            @Override
            public int getCount() {
                return fragements.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Stays in range because the fragment count is never larger than titles.length.
                return titles[position];
            }
        });
        tabs.setViewPager(viewPager);
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getUserTeam(ArrayList<UserTeamBean> bean2) {

    }

    @Override
    public void getDetail(UserTeamDetailBean bean) {

    }

    @Override
    public void getQuestError(String errMsg) {

    }

    @Override
    public void getShare(String code, boolean bean) {

    }
}
