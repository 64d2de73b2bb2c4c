/*
 * Shows one tab per project passed in. actionStart puts a serializable ArrayList of YmdApplyList
 * under "channelCode", and initView reads it back and finds the tab strip and pager. initData
 * builds a YmdProgressFragment for each item and takes its tab title from getProject_id(). The
 * fragments and titles share indices, and an anonymous FragmentStatePagerAdapter serves both to
 * the ViewPager, which the SlidingTabLayout then follows.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyList;
import com.renraro.unitedstatesmedicine.mine.fragment.YmdProgressFragment;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdQuestionPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdQuestionView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class YmdQuestionActivity2 extends BaseActivity<YmdQuestionPresenter> implements IymdQuestionView, OnCheckDoubleClick {

    private TextView tv_title;
    public SlidingTabLayout tabs;
    private ViewPager viewPager;
    /**
     * Filled in initData and read by the adapter; position i here matches titles[i] and list item
     * i.
     */
    private List<Fragment> fragements = new ArrayList<>();
    private String[] titles;
    private ArrayList<YmdApplyList> list = new ArrayList<>();
    public static void actionStart(Context context,ArrayList<YmdApplyList> list) {
        Intent intent = new Intent(context, YmdQuestionActivity2.class);
        intent.putExtra("channelCode",list);
        context.startActivity(intent);
    }

    @Override
    protected YmdQuestionPresenter createPresenter() {
        return new YmdQuestionPresenter(this,this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite=true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Raw cast of the Serializable extra; a missing extra gives null, which initData treats as
        // having no tabs.
        list = (ArrayList) getIntent().getSerializableExtra("channelCode");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("项目说明");
        tabs = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }
    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps a second initData call from appending duplicates after the old
        // fragments.
        if(fragements!=null&&fragements.size()>0){
            fragements.clear();
        }
        // With a null or empty list, no adapter is set and the tab strip stays empty.
        if(list!=null&&list.size()>0){
            titles =new String[list.size()];
            for (int i=0;i<list.size();i++){
                titles[i] =list.get(i).getProject_id();
                YmdProgressFragment f = new YmdProgressFragment();
                Bundle bundle = new Bundle();
                // Each fragment gets its item's id as a string under "channelCode"; for items with
                // ids 5 and 9, the two tabs pass "5" and "9".
                bundle.putString("channelCode",""+list.get(i).getId());
                f.setArguments(bundle);
                fragements.add(f);
            }
            viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Returns the same prebuilt instance for a position every time the adapter
                    // asks, instead of creating a new fragment.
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
            // The pager gets its adapter before being bound to the tabs, which read their labels
            // through getPageTitle; tab 0 is then selected.
            tabs.setViewPager(viewPager);
            tabs.setCurrentTab(0, true);
        }


    }
    @Override
    protected int provideContentViewId() { return R.layout.activity_ymd_bill_layout13; }
}
