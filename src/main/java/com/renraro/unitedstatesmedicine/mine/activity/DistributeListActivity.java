/*
 * Shows distribution orders in five tabs, with one DistributeListFragment per title. Each fragment
 * gets its tab index as a string argument under "channelCode". initView reads the starting tab
 * from the intent and finds the tab layout and pager. initData then builds the fragments, sets a
 * pager adapter over them, binds the tabs to the pager and selects the starting tab.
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
import com.renraro.unitedstatesmedicine.mine.fragment.DistributeListFragment;
import com.renraro.unitedstatesmedicine.mine.presenter.BillPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IBillView;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class DistributeListActivity extends BaseActivity<BillPresenter> implements IBillView {

    @Override
    protected BillPresenter createPresenter() {
        return new BillPresenter(this,this);
    }

    public SlidingTabLayout tabs;
    private ViewPager viewPager;
    private List<Fragment> fragements=new ArrayList<>();

    //0:全部,1:待付款,2:待发货,3:待收货,4:待评价
    private String[] titles=new String[]{"全部","待付款","待发货","待收货","待评价"};
    /**
     * The tab index goes under the int extra "channelCode"; without it, initView falls back to 0,
     * the "全部" tab.
     */
    public static void actionStart(Context context,int position){
        Intent intent=new Intent(context,DistributeListActivity.class);
        intent.putExtra("channelCode",position);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        setTitle("分销订单", 0, 0, 0, View.GONE, null, null);
        position= getIntent().getIntExtra("channelCode",0);
        tabs = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing before rebuilding keeps exactly one fragment per title if initData runs again;
        // otherwise getCount would exceed titles.length and getPageTitle would index past the
        // array.
        if(fragements!=null&&fragements.size()>0){
            fragements.clear();
        }
        for(int i=0;i<titles.length;i++){
            DistributeListFragment fragment=new DistributeListFragment();
            Bundle bundle=new Bundle();
            // The index is passed as text, so the third tab receives "2".
            bundle.putString("channelCode",""+i);
            fragment.setArguments(bundle);
            fragements.add(fragment);
        }

        // The pager asks getItem for a page's fragment, and it returns the prebuilt instance at
        // that index.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                return fragements.get(index);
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
        // This selects the tab index read in initView, which must lie within 0 to 4 to match a
        // title.
        tabs.setCurrentTab(position, true);
    }

    private int position;


    @Override
    protected int provideContentViewId() {
        return R.layout.activitybill_layout;
    }

}
