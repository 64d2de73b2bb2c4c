/*
 * Shows a commission detail screen with three tabs (All, Earnings, Withdrawals), each backed by a
 * UserMoneyListFragment that receives its tab index as the string argument "channelCode".
 * actionStart passes the tab to open; initView reads it and initData applies it after the pager,
 * tabs and tab listener are wired. Clicking tab 0 toggles the ll_content panel through the
 * presenter's showAnim and showAnimOut and rotates that tab's arrow, with isShow tracking whether
 * the panel is open. The three sort views in that panel each pick a sort code, close the panel and
 * post the code on the default EventBus as a MessageEvent.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.mine.bean.UserMoneyBean;
import com.renraro.unitedstatesmedicine.mine.fragment.UserMoneyListFragment;
import com.renraro.unitedstatesmedicine.mine.presenter.UserMoneyPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IUserMoneyView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyUserMoneyActivity extends BaseActivity<UserMoneyPresenter> implements IUserMoneyView,OnCheckDoubleClick {
    /**
     * Pages for the pager, filled in initData; the adapter reads pages straight from this list, so
     * its order must match titles.
     */
    private List<UserMoneyListFragment> fragements = new ArrayList<>();
    private TabLayout tabs;
    private ViewPager viewPager;
    /**
     * Tab labels; their count sets how many fragments and tabs are built, and an index here is
     * also a page index.
     */
    private String[] titles = {"全部", "收益", "提现"};
    private TextView tv_hot_sort2, tv_sale_sort2, tv_sale_sort3;
    /**
     * Tab to open first, read from the "channelCode2" extra; 0 when the extra is absent.
     */
    private int position = 0;
    private LinearLayout ll_content;
    /**
     * Holds one icon, and every tab's arrow uses tabIcons[0].
     */
    private int[] tabIcons = {R.drawable.renew_arrow_down};
    /**
     * Arrow of the tab last styled as selected; setColor rotates it back when it closes the panel.
     */
    private ImageView imageView;
    /**
     * True while ll_content is shown by showAnim; each path that calls showAnimOut sets it back to
     * false.
     */
    private boolean isShow;


    @Override
    protected UserMoneyPresenter createPresenter() {
        return new UserMoneyPresenter(this,this);
    }

    /**
     * code is a tab index from 0 to 2; for example, 2 opens the screen on the Withdrawals tab.
     */
    public static void actionStart(Context context, int code) {
        Intent intent = new Intent(context, MyUserMoneyActivity.class);
        intent.putExtra("channelCode2", code);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("佣金明细", 0, 0, 0, View.GONE, null, null);
        position = getIntent().getIntExtra("channelCode2", 0);
        tabs = (TabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        tv_hot_sort2 = (TextView) findViewById(R.id.tv_hot_sort2);
        tv_sale_sort2 = (TextView) findViewById(R.id.tv_sale_sort2);
        tv_sale_sort3 = (TextView) findViewById(R.id.tv_sale_sort3);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The inherited listener field wraps this activity as its OnCheckDoubleClick callback, so
        // clicks on the three sort views arrive in onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        tv_hot_sort2.setOnClickListener(listener);
        tv_sale_sort2.setOnClickListener(listener);
        tv_sale_sort3.setOnClickListener(listener);


    }

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps a repeated initData from appending a second set of three fragments.
        if (fragements != null && fragements.size() > 0) {
            fragements.clear();
        }
        for (int i = 0; i < titles.length; i++) {
            UserMoneyListFragment f = new UserMoneyListFragment();
            Bundle bundle = new Bundle();
            // The argument is the index as text, so the fragments get "0", "1" and "2".
            String title = "" + i;
            bundle.putString("channelCode", title);
            f.setArguments(bundle);
            fragements.add(f);
        }

        // Moves the tab indicator when the user swipes pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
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

        // setupWithViewPager rebuilds the tabs from getPageTitle, so the custom views below must
        // be attached after this call.
        tabs.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            // getTabAt(i) has a tab for each title because the adapter count equals the fragment
            // count, which was built from titles.
            tabs.getTabAt(i).setCustomView(getTabView(i));
        }

        // This listener only restyles tabs; opening and closing the panel is done by each custom
        // view's click handler.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {//设置tab选中监听
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中了tab的逻辑
                changeTabStatus(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选中
                changeTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//再次选中
            }
        });
        // Runs last so a non-zero start tab repaints through changeTabStatus: position 2 fires
        // onTabSelected for tab 2 and onTabUnselected for tab 0. With 0 nothing fires and the
        // styling from getTabView stands.
        viewPager.setCurrentItem(position);
    }

    /**
     * Selected tabs get green text and a green underline, with the arrow shown only on tab 0;
     * unselected tabs get grey text and lose both underline and arrow.
     */
    private void changeTabStatus(TabLayout.Tab tab, boolean selected) {
        View tabView = tab.getCustomView();
        ImageView imageView = (ImageView) tabView.findViewById(R.id.img_title);
        TextView textView = (TextView) tabView.findViewById(R.id.txt_title);
        View view = tabView.findViewById(R.id.view);
        imageView.setVisibility(View.VISIBLE);
        if (selected) {
            if (tab.getPosition() == 0) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Records the selected tab's arrow for setColor, including the hidden arrow of tab 1
            // or 2.
            MyUserMoneyActivity.this.imageView = imageView;
            view.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.more_bg_green));
            view.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
        } else {
            view.setVisibility(View.GONE);
            textView.setTextColor(Color.parseColor("#333333"));
            view.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
            imageView.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates one tab's custom view and styles tab 0 as selected, matching the pager's default
     * page 0.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab2, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_title);
        imageView.setImageResource(tabIcons[0]);
        textView.setText(titles[position]);
        View view_line = view.findViewById(R.id.view);
        if (position == 0) {
            view_line.setVisibility(View.VISIBLE);
            MyUserMoneyActivity.this.imageView = imageView;
            textView.setTextColor(getResources().getColor(R.color.more_bg_green));
            view_line.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
        } else {
            imageView.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            textView.setTextColor(Color.parseColor("#333333"));
            view_line.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
        }
        // Inside this handler, position is the method parameter and imageView is this tab's own
        // arrow, both shadowing fields of the same name.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a first click on tab 0 opens the panel and turns the arrow 0 to 180
                // degrees; a second click closes it and turns 180 to 360.
                if (position == 0) {
                    if (!isShow) {
                        isShow = true;
                        mPresenter.showAnim(ll_content);
                        if (imageView != null)
                            startPropertyAnim(imageView);
                    } else {
                        isShow = false;
                        mPresenter.showAnimOut(ll_content);
                        if (imageView != null)
                            startPropertyAnim2(imageView);
                    }
                } else {
                    // Other tabs only close the panel when it is open; they never open it.
                    if (isShow) {
                        isShow = false;
                        mPresenter.showAnimOut(ll_content);
                        if (imageView != null)
                            startPropertyAnim2(imageView);
                    }
                }
                // Switching the page fires the tab selection listener, which restyles the tabs.
                viewPager.setCurrentItem(position);
            }
        });
        return view;
    }

    private void startPropertyAnim(ImageView imageView) {
        // A half turn over 500 ms, pointing the arrow the other way while the panel is open.
        ObjectAnimator oa = ObjectAnimator.ofFloat(imageView, "rotation", 0.0F, 180);
        oa.setDuration(500);
        oa.start();
    }

    private void startPropertyAnim2(ImageView imageView) {
        // The second half turn; 360 degrees looks like 0, so the arrow ends in its starting
        // orientation.
        ObjectAnimator oa = ObjectAnimator.ofFloat(imageView, "rotation", 180.0F, 360F);
        oa.setDuration(500);
        oa.start();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Maps each sort view to a code, tv_hot_sort2 to 2, tv_sale_sort2 to 0 and tv_sale_sort3
        // to 1, then highlights the chosen view, which is setColor's first argument.
        switch (v.getId()) {
            case R.id.tv_hot_sort2:
                position2 = 2;
                setColor(tv_hot_sort2, tv_sale_sort2, tv_sale_sort3);
                break;
            case R.id.tv_sale_sort2:
                position2 = 0;
                setColor(tv_sale_sort2, tv_sale_sort3, tv_hot_sort2);
                break;
            case R.id.tv_sale_sort3:
                position2 = 1;
                setColor(tv_sale_sort3, tv_sale_sort2, tv_hot_sort2);
                break;
        }
    }

    /**
     * Sort code last chosen, posted by setColor; 0 until a sort view is clicked.
     */
    private int position2 = 0;

    /**
     * Darkens the first view and greys the other two, then closes the panel and rotates the stored
     * arrow back whether or not the panel was open.
     */
    public void setColor(TextView textView, TextView textView2, TextView textView3) {
        textView.setTextColor(getResources().getColor(R.color.global_33333333));
        textView2.setTextColor(getResources().getColor(R.color.global_888888));
        textView3.setTextColor(getResources().getColor(R.color.global_888888));
        mPresenter.showAnimOut(ll_content);
        if (imageView != null) {
            startPropertyAnim2(imageView);
        }
        isShow = false;
        // The code goes out as text; for example, tv_sale_sort3 posts "1" to MessageEvent
        // subscribers on the default bus.
        EventBus.getDefault().post(new MessageEvent().setCode("" + (position2)));
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getQuestError(String message) {

    }

    @Override
    public void getUserTeam(ArrayList<UserMoneyBean> bean) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_money_layout;
    }

}
