/*
 * Hosts a three-tab followed-items screen: a SlidingTabLayout over a ViewPager whose pages are
 * fragments built in initData. Each page receives its tab index as the "channelCode" argument.
 * Most IShowListView callbacks do nothing here; only getOpenPic opens an image viewer.
 * onActivityReenter relays the returning transition's extras over EventBus.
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.mine.fragment.ShopAttentionFragment;
import com.renraro.unitedstatesmedicine.mine.fragment.ShowListsFragment;
import com.renraro.unitedstatesmedicine.show.presenter.ShowListPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowListView;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的关注主界面
 */
public class ShowListActivity extends BaseActivity<ShowListPresenter> implements IShowListView, SeachClickEvent {
    public SlidingTabLayout tabs;
    private ViewPager viewPager;
    /**
     * Tab labels; their order matches the fragment order built in initData, and their length sets
     * the page count.
     */
    private String[] titles = new String[]{"女王秀", "商铺", "医师"};
    /**
     * Pages in tab order, rebuilt by initData.
     */
    private List<Fragment> fragements = new ArrayList();
    /**
     * Extras of the last activity reentry, kept only so they can be posted on the bus.
     */
    private Bundle mTmpReenterState;

    @Override
    protected ShowListPresenter createPresenter() {
        return new ShowListPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ShowListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.acitivty_show_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // isFull is set before super.onCreate so the base class already sees it while creating.
        this.isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Translucent status is requested before the base initView runs.
        setTranslucentStatus(true);
        super.initView();
        setTitle2("我的关注", 0, 0, 0, View.GONE, null, null);
        tabs = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps the list at three pages if initData runs again, instead of letting
        // it grow to six.
        if (fragements != null && fragements.size() > 0) {
            fragements.clear();
        }

        for (int i = 0; i < titles.length; ++i) {
            // Index 0 gets ShowListsFragment, index 1 gets ShopAttentionFragment, and any other
            // index gets AttentionToDoctorsActivity, which is used here as a Fragment.
            if (i == 0) {
                ShowListsFragment fragment = new ShowListsFragment();
                Bundle bundle = new Bundle();
                // channelCode is the index as text: "0", "1" or "2".
                bundle.putString("channelCode", i + "");
                fragment.setArguments(bundle);
                fragements.add(fragment);
            } else if (i == 1) {
                ShopAttentionFragment fragment = new ShopAttentionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", i + "");
                fragment.setArguments(bundle);
                fragements.add(fragment);
            } else {
                AttentionToDoctorsActivity fragment = new AttentionToDoctorsActivity();
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", i + "");
                fragment.setArguments(bundle);
                fragements.add(fragment);
            }
        }

        // The state-saving pager adapter reads pages and titles straight from fragements and
        // titles, so both must stay the same length.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ShowListActivity.this.fragements.get(position);
            }

            @Override
            public int getCount() {
                return ShowListActivity.this.fragements.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ShowListActivity.this.titles[position];
            }
        });
        // Bound after the adapter is set; the tabs take their labels from getPageTitle.
        tabs.setViewPager(viewPager);
    }

    /**
     * The list-view callbacks from here down to getTokenError are empty, except getOpenPic.
     */
    @Override
    public void getAttention(SearchBuyerBean bean, boolean attention, BaseViewHolder holder, int position) {

    }

    @Override
    public void getAttentionCancelSucc(boolean success) {

    }

    @Override
    public void getAttentionSucc(boolean success) {

    }

    @Override
    public void getComment(SearchBuyerBean bean, int position) {

    }

    @Override
    public void getDelete(boolean success) {

    }

    @Override
    public void getFavorCancelSucc(boolean success) {

    }

    @Override
    public void getFavorSucc(boolean success) {

    }

    @Override
    public void getHead(SearchBuyerBean bean) {

    }

    @Override
    public void getLike(SearchBuyerBean bean, boolean like, BaseViewHolder holder) {

    }

    @Override
    public void getOpenPic(ArrayList<String> pics) {
        // Opens the zoom viewer at the first picture, tagged "userphoto", only when at least one
        // path is given.
        if (pics != null && pics.size() > 0) {
            AppLargeImgZoomActivity.actionStart(this, pics, 0, "userphoto");
        }

    }

    @Override
    public void getQuestError(String message) {

    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean bean) {

    }

    @Override
    public void getSearchDoctorBean(SearchDoctorBean bean) {

    }

    @Override
    public void getSearchDoctorBeanEvent(int position) {

    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean bean) {

    }

    @Override
    public void getShowClassic(ArrayList<SearchBuyerBean> list, boolean isSub, long number) {

    }

    @Override
    public void getShowClassic2(SearchBuyerBean bean) {

    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The returning activity's extras, which may be null, are stored and then posted as a
        // ViewPagerBean with code "shows_bundle" to listeners on the default EventBus.
        Bundle extras = data.getExtras();
        this.mTmpReenterState = extras;
        EventBus.getDefault().post((new ViewPagerBean()).setCode("shows_bundle").setBundle(this.mTmpReenterState));
    }
}
