/*
 * Order screen with six tabs, each backed by a BillListFragment whose "channelCode" argument is
 * its tab index as a string. actionStart passes the tab to open as an int extra under the same
 * key; initView reads it and finds the tab strip and pager. initData builds the fragments, wires
 * them to the pager and the SlidingTabLayout, and then selects that tab, so it relies on the views
 * and position that initView sets.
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
import com.renraro.unitedstatesmedicine.mine.fragment.BillListFragment;
import com.renraro.unitedstatesmedicine.mine.presenter.BillPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IBillView;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：订单
 */

public class BillListActivity extends BaseActivity<BillPresenter> implements IBillView {

    public SlidingTabLayout tabs;
    private ViewPager viewPager;
    private List<Fragment> fragements = new ArrayList<>();
    /**
     * Tab order sets the index each fragment receives: All, awaiting payment, awaiting shipment,
     * awaiting receipt, awaiting review, refunds/after-sales; for example "待付款" is index 1 and
     * gets "1".
     */
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价", "退款/售后"};

    private int position;

    /**
     * Here "channelCode" is the int tab index to open, whereas the fragments get a string under
     * the same key.
     */
    public static void actionStart(Context context, int position) {
        Intent intent = new Intent(context, BillListActivity.class);
        intent.putExtra("channelCode", position);
        context.startActivity(intent);
    }

    @Override
    protected BillPresenter createPresenter() {
        return new BillPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activitybill_layout;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("订单", 0, 0, 0, View.GONE, null, null);
        // Without the extra the first tab, "全部", is shown.
        position = getIntent().getIntExtra("channelCode", 0);
        tabs = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared first so a repeated initData does not append a second set of six fragments.
        if (fragements != null && fragements.size() > 0) {
            fragements.clear();
        }
        for (int i = 0; i < titles.length; i++) {
            BillListFragment fragement = new BillListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelCode", i + "");
            fragement.setArguments(bundle);
            fragements.add(fragement);
        }

        // The adapter returns the prebuilt fragments from the list, so page count and titles
        // always match titles.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragements.get(position);
            }

            @Override
            public int getCount() {
                return fragements.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        tabs.setViewPager(viewPager);
        // Selects the tab taken from the intent once the tab strip is bound to the pager.
        tabs.setCurrentTab(position,true);
    }


}
