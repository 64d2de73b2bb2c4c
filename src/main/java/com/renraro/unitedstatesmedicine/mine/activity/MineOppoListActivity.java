/*
 * Shows the user's appointments as five tabbed pages, one list fragment for each entry in titles.
 * initView sets the title, fires the presenter's callPhone2 request and looks up the tab strip and
 * pager. initData then builds the fragments, installs a pager adapter over them and binds the
 * tabs, so it depends on the views found in initView having been set first. The permission
 * callback only acts on request code 1141 for CALL_PHONE, asking again while a rationale should be
 * shown.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;
import com.renraro.unitedstatesmedicine.mine.fragment.MineOppoListFragment;
import com.renraro.unitedstatesmedicine.mine.presenter.MineOppoPresenter;
import com.renraro.unitedstatesmedicine.mine.view.AppoEvent;
import com.renraro.unitedstatesmedicine.mine.view.IMineOppoView;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约
 */
public class MineOppoListActivity extends BaseActivity<MineOppoPresenter> implements IMineOppoView, AppoEvent {
    private ViewPager viewPager;
    /**
     * Pages in tab order, rebuilt by each initData call; index i here always pairs with titles[i].
     */
    private List<Fragment> fragements = new ArrayList<>();
    /**
     * Tab labels (All, awaiting payment, awaiting confirmation, awaiting review, completed); a
     * label's index becomes its fragment's channelCode, so "待确认" at index 2 gets "2".
     */
    private String[] titles = {"全部", "待付款", "待确认", "待评价", "已完成"};
    public SlidingTabLayout tabs;


    @Override
    protected int provideContentViewId() {
        return R.layout.activitybill_layout;
    }

    @Override
    protected MineOppoPresenter createPresenter() {
        // The activity is given in both constructor positions.
        return new MineOppoPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MineOppoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的预约", View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, null, null);
        mPresenter.callPhone2();
        tabs = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);

    }

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps a repeated initData from doubling the pages; without it a second
        // run would leave ten fragments, and getPageTitle(5) would run past the five titles.
        if (fragements != null && fragements.size() > 0) {
            fragements.clear();
        }

        for (int i = 0; i < titles.length; i++) {
            MineOppoListFragment listFragment = new MineOppoListFragment();
            Bundle bundle = new Bundle();
            // Each fragment learns its tab only as the string form of its index, "0" to "4".
            bundle.putString("channelCode", String.valueOf(i));
            listFragment.setArguments(bundle);
            fragements.add(listFragment);
        }

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for that position instead of creating a fresh
                // fragment.
                return fragements.get(position);
            }

            @Override
            public int getCount() {
                return fragements.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Safe to index directly because getCount equals titles.length once the list has
                // been cleared and refilled.
                return titles[position];
            }
        });

        // Binds the tab strip to the pager whose adapter was just installed, so the tabs show
        // these five titles.
        tabs.setViewPager(viewPager);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on the 1141 call-permission request with a non-empty result. A grant does
        // nothing further here; a denial re-requests only while the system still asks for a
        // rationale, so after a permanent denial nothing happens.
        if (requestCode == 1141 && grantResults.length > 0) {
            //同意拨打电话
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(MineOppoListActivity.this, Manifest.permission.CALL_PHONE)) {//拒绝拨打电话
                ActivityCompat.requestPermissions(MineOppoListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1141);
            }

        }
    }


    @Override
    public void getUserAppo(ArrayList<OppoListBean> datas) {

    }

    @Override
    public void getQuestError(String errorMsg) {

    }

    @Override
    public void getDeleteSucc(boolean is_succ, int position) {

    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getCancel(OppoListBean data, int pos) {

    }

    @Override
    public void getOver(boolean is_succ) {

    }

    @Override
    public void getPay(OppoListBean data, int pos) {

    }

    @Override
    public void getPay(RechargerQuestBean body) {

    }

    @Override
    public void getSkip(OppoListBean data) {

    }

    @Override
    public void getComment(OppoListBean data, int pos) {

    }

    @Override
    public void getCall(String phone) {

    }

    @Override
    public void getDelete(OppoListBean data, int pos) {

    }
}
