/*
 * A five-tab search screen in which each ViewPager page holds a result fragment built in initData,
 * and the SlidingTabLayout is bound to that pager. Tapping the confirm text or pressing the
 * keyboard search key posts a MessageEvent5 on the default EventBus, carrying the current tab
 * index as a string, and then hides the keyboard. A new intent with an "index_activity" extra can
 * move to another tab. The back key first lets GSYVideoManager leave full-screen video, and only
 * closes the screen when nothing was full screen.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent5;
import com.renraro.unitedstatesmedicine.home.fragment.SearchResultFragment;
import com.renraro.unitedstatesmedicine.home.fragment.SearchResultFragment2;
import com.renraro.unitedstatesmedicine.home.fragment.SearchResultFragment3;
import com.renraro.unitedstatesmedicine.home.fragment.SearchResultFragment4;
import com.renraro.unitedstatesmedicine.home.fragment.SearchResultFragment5;
import com.renraro.unitedstatesmedicine.home.presenter.SearchPresenter;
import com.renraro.unitedstatesmedicine.home.view.ISearchView;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 搜索页面
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements ISearchView {

    /**
     * Filled by initData. Entry i is the page for titles[i], so the tab label and the page shown
     * under it stay paired.
     */
    private List<Fragment> fragements = new ArrayList<>();
    private ViewPager viewPager;
    public TextView textView;
    public EditText tv_input_search_content;
    public SlidingTabLayout tabs;
    /**
     * Its length sets the number of pages built in initData and the tab labels returned by
     * getPageTitle.
     */
    private String titles[] = {"综合", "女王秀", "定制医院", "低价医院", "医师"};

    /**
     * Holds the tab index last requested through onNewIntent.
     */
    private int id = 0;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this, this);
    }

    /**
     * 页面跳转
     *
     * @param context 上下文对象
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * 判断点击到哪个
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives -1, and index 0 also fails the id > 0 test, so neither moves the
        // tab. For example, 3 switches to the fourth tab.
        id = intent.getIntExtra("index_activity", -1);
        if (id > 0) {
            // The null check covers an intent that arrives before initView has bound the tab
            // layout.
            if (tabs != null) {
                tabs.setCurrentTab(id, true);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class setup
        // runs.
        isFull = true;//全面屏
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);//状态栏颜色设置为透明
        super.initView();
        setTitle2("搜索", 0, 0, 0, View.GONE, null, null);//设置标题
        tabs = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tv_input_search_content = (EditText) findViewById(R.id.tv_input_search_content);
        textView = (TextView) findViewById(R.id.tv_sure_search);
    }

    @Override
    public void initListener() {
        super.initListener();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries only the tab index as a string, for example "2" when the third
                // tab is selected, and not the typed text.
                EventBus.getDefault().post(new MessageEvent5().setCode("" + tabs.getCurrentTab()));//获取当前上标
                KeyboardUtils.hideSoftInput(SearchActivity.this);
            }
        });
        tv_input_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().post(new MessageEvent5().setCode("" + tabs.getCurrentTab()));//获取当前上标
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps a second initData call from stacking a duplicate set of pages
        // behind the first five.
        if (fragements != null && fragements.size() > 0) {
            fragements.clear();
        }
        for (int i = 0; i < titles.length; i++) {//设置tabs
            if (i == 0) {
                SearchResultFragment fragment = new SearchResultFragment();//综合
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", "" + i);//将tabs上标传递过去
                fragment.setArguments(bundle);
                fragements.add(fragment);
            } else if (i == 1) {
                SearchResultFragment2 fragment = new SearchResultFragment2();//女王秀
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", "" + i);//将tabs上标传递过去
                fragment.setArguments(bundle);
                fragements.add(fragment);
            } else if (i == 2) {
                SearchResultFragment3 fragment = new SearchResultFragment3();//定制医院
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", "" + i);//将tabs上标传递过去
                fragment.setArguments(bundle);
                fragements.add(fragment);
            } else if (i == 4) {
                SearchResultFragment4 fragment = new SearchResultFragment4();//医师
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", "" + i);//将tabs上标传递过去
                fragment.setArguments(bundle);
                fragements.add(fragment);
            } else {
                SearchResultFragment5 fragment = new SearchResultFragment5();//低价医院
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", "" + i);//将tabs上标传递过去
                fragment.setArguments(bundle);
                fragements.add(fragment);
            }
        }
        // getItem hands back the instances prebuilt above, so page i is always fragements.get(i)
        // with channelCode "i".
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragements.get(i);
            }

            @Override
            public int getCount() {
                return fragements.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);//填充viewpager
        // A limit of 5 is at least the four neighbours of any page, so all five result pages stay
        // created while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        tabs.setViewPager(viewPager);//填充tabs
    }


    @Override
    public void onBackPressed() {
        //如果全屏则退出全屏
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Reached only when GSYVideoManager did not consume the back press for a full-screen
        // player.
        super.onBackPressed();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_layout;
    }

}
