/*
 * Shows a tabbed screen: a TabLayout over a ViewPager whose pages are built from a category list
 * that the presenter delivers to getShowClassic. That method merges three fixed categories with
 * the server's categories, and setTabs then creates one child fragment and one custom tab view for
 * each entry. Tapping a tab view loads that category's sub-categories into the horizontal list
 * rv_date, and repeated taps open or close the panel ll_id222. A sub-category pick is stored per
 * user and tab under the record key "type11" and posted on EventBus. The fields current, num,
 * isShow and current_pos are shared by tab clicks, item picks and list rebuilds, so their meaning
 * must stay consistent across those paths.
 */
package com.renraro.unitedstatesmedicine.show.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.IAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.fragment.BaseFragment;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent11;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent3;
import com.renraro.unitedstatesmedicine.home.bean.SocreStateBean;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.online.bean.VideoEventsBean2;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.activity.RemindEventActivtiy;
import com.renraro.unitedstatesmedicine.show.adapter.MyAdapter;
import com.renraro.unitedstatesmedicine.show.adapter.ShowListAdapter;
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicBean2;
import com.renraro.unitedstatesmedicine.show.presenter.ShowPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through IShowView, takes filtered clicks through
 * OnCheckDoubleClick, and takes item callbacks from MyAdapter through IAdapter.
 */
public class ShowFragment extends BaseFragment<ShowPresenter> implements IShowView, OnCheckDoubleClick, IAdapter {
    private AchaceDatas achaceDatas;
    /**
     * Holds the stored record last looked up for a tab; its json text is the index of that tab's
     * chosen sub-category.
     */
    private AchaceDatas achaceDatas2;
    /**
     * Index of the chosen sub-category within the current tab's child list; it is reset to 0 when
     * another tab is tapped and restored from the stored record when one exists.
     */
    private int current_pos;
    /**
     * Index of the selected tab. setTabs uses it as the starting page, and it forms part of the
     * storage key for sub-category picks.
     */
    public int current;
    private TabLayout.Tab tab2;
    private TabLayout.Tab tab3;
    private TabLayout tabs;
    private ViewPager viewPager;
    Fragment fragement;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView tv_my_text;
    public TextView btnReload;
    public TextView tv_titlew;
    public LinearLayout ll_id222;
    private ImageView iv_share;
    private RecyclerView rv_date;
    private RelativeLayout ll_remind;
    private RelativeLayout rl_all;
    private List<Fragment> fragements = new ArrayList<>();
    private ArrayList<ShowClassicBean> beans = new ArrayList<>();
    /**
     * Only index 0 is read, as the arrow image for every tab.
     */
    private int tabIcons[] = {R.drawable.icon_show_close};
    private int mIconSelectIds[] = {R.drawable.renew_arrow_down};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private Handler handler = new Handler();
    private Handler handler2 = new Handler();
    /**
     * Selects page 1 with smooth scrolling; posted by onEvent3 and cancelled by a tab tap or
     * onDestroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null) {
                viewPager.setCurrentItem(1, true);
            }
        }
    };
    /**
     * Same as runnable, but selects page 3.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null) {
                viewPager.setCurrentItem(3, true);
            }
        }
    };
    /**
     * Makes getTokenError open the login screen only once for this fragment instance.
     */
    private boolean isFirst;
    /**
     * Cleared by both error callbacks; while it is true, setUserVisibleHint also refreshes on
     * becoming visible.
     */
    private boolean isFirst2;
    private boolean isNews;
    private Animation rotate;
    /**
     * True while the panel ll_id222 is open. num counts taps on the current tab and decides when
     * the panel opens.
     */
    private boolean isShow;
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Children of the first category, set up by initData as two fixed entries with ids 0 and 1.
     */
    private ArrayList<ShowClassicBean2> data2 = new ArrayList<>();
    /**
     * Children of the second category; filled only when the server returns sub-categories for it.
     */
    private ArrayList<ShowClassicBean2> data3 = new ArrayList<>();
    private ArrayList<ShowClassicBean2> data4 = new ArrayList<>();
    /**
     * Children of the third, short-video category; always starts with an id-0 head entry.
     */
    private ArrayList<ShowClassicBean2> data5 = new ArrayList<>();
    private MyAdapter adapter;
    private int position2 = 0;
    private ShowListAdapter adapter2;
    private int current2 = -1;
    private int num;
    /**
     * Arrow icon of the tab that was selected last, so that an item pick can rotate it back.
     */
    private ImageView imageView;

    @Override
    protected ShowPresenter createPresenter() {
        return new ShowPresenter(this, mActivity);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_show_layout;
    }

    /**
     * Finds the views, sets rv_date to scroll horizontally, and reads the tab that MainActivity
     * asks to open.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        EventBus.getDefault().register(this);
        tabs = (TabLayout) view.findViewById(R.id.tl_2);
        viewPager = (ViewPager) view.findViewById(R.id.vp_content);
        llReload = (LinearLayout) view.findViewById(R.id.reload_ll);
        ivReload = (ImageView) view.findViewById(R.id.reload_iv);
        ivNoDataReload = (ImageView) view.findViewById(R.id.reload_iv_no_data);
        tvReload = (TextView) view.findViewById(R.id.reload_tv);
        tv_my_text = (TextView) view.findViewById(R.id.tv_my_text);
        btnReload = (TextView) view.findViewById(R.id.reload_btn);
        tv_titlew = (TextView) view.findViewById(R.id.tv_titlew);
        ll_id222 = (LinearLayout) view.findViewById(R.id.ll_content);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        ll_remind = (RelativeLayout) view.findViewById(R.id.ll_remind);
        rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        rv_date = (RecyclerView) view.findViewById(R.id.rv_date);
        LinearLayoutManager manager=new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_date.setLayoutManager(manager);
        // Drops every stored sub-category pick, so a newly built view starts each tab on its first
        // sub-category.
        AchaceDatasHelpher.delete("type11");
        // A current_type of 1 is used directly as the tab index. Other positive values are treated
        // as category ids and are mapped to a tab index later, in getShowClassic.
        if (mActivity instanceof MainActivity) {
            type = ((MainActivity) mActivity).current_type;
            if (type > 0) {
                if (type == 1) {
                    current = type;
                }
            }
            if (type > 0) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(type, true);
                }
            }
        }
    }

    /**
     * Category requested by MainActivity; 0 or below means no preset tab.
     */
    int type;
    @Override
    protected void loadData() {
        mPresenter.getShowClassic();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser || isFirst2) {
            if (mPresenter == null) {
                mPresenter = new ShowPresenter(this, mActivity);
            }
            mPresenter.getShowClassic2("1","0","");
        }
        // Pauses the shared video player on every visibility change, so a video playing on the
        // short-video page does not keep running.
        GSYVideoManager.onPause();
    }

    //根据积分状态切换页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(SocreStateBean bean) {
        // Each message posts its page switch with a 1 ms delay rather than switching at once. A
        // tab tap in getTabView removes both runnables, so it can cancel a switch that has not run
        // yet.
        if (bean != null) {
            if ("socre_state_xez".equals(bean.getMsg())) {
                handler.postDelayed(runnable, 1);
            } else if ("socre_state_gwl".equals(bean.getMsg())) {
                handler2.postDelayed(runnable2, 1);
            } else if ("socre_state_xez2".equals(bean.getMsg())) {
                handler.postDelayed(runnable, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEventsBean2 bean) {
        if (bean == null) {
            return;
        }
        // Only this code triggers a full reload of the categories and tabs.
        if ("get_index_show_data".equals(bean.getCode())) {
            if (mPresenter == null) {
                mPresenter = new ShowPresenter(this, mActivity);
            }
            mPresenter.getShowClassic();
        }
    }

    @Override
    public void initData() {
        super.initData();
        loadNewData();
        if (data2 != null && data2.size() > 0) {
            data2.clear();
        }
        ShowClassicBean2 bean = new ShowClassicBean2();
        bean.setId(0);
        bean.setName("发现");
        data2.add(bean);
        ShowClassicBean2 bean1 = new ShowClassicBean2();
        bean1.setId(1);
        bean1.setName("关注");
        data2.add(bean1);
        if (adapter == null) {
            adapter = new MyAdapter(mActivity,this,data2);
        }
        rv_date.setAdapter(adapter);
    }

    public void loadNewData() {
        mPresenter.getShowClassic();
    }

    @Override
    public void getTokenError() {
        isFirst2 = false;
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);
        tv_titlew.setOnClickListener(listener);
        ll_remind.setOnClickListener(listener);
        iv_share.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getShowClassic2("1","0","");
    }

    @Override
    public void getQuestError(String message) {
        isFirst2 = false;
        setVisibilityNoData();
    }

    @Override
    public void getShowClassic(ArrayList<ShowClassicBean> classics, ArrayList<ShowClassicBean2> allChildren, ArrayList<ShowClassicBean2> shortVideos) {
        setVisibilityRefeshNoShow();
        if (beans != null && beans.size() > 0) {
            beans.clear();
        }
        if (data3 != null && data3.size() > 0) {
            data3.clear();
        }
        // The second category gets an id-0 head entry only when the server sent children for it;
        // otherwise its child list stays empty and its tab shows no arrow.
        if (allChildren != null && allChildren.size() > 0) {
            ShowClassicBean2 bean = new ShowClassicBean2();
            bean.setName("全部");
            bean.setId(0);
            data3.add(bean);
            data3.addAll(allChildren);
        }
        ShowClassicBean bean1 = new ShowClassicBean();
        bean1.setId(0);
        bean1.setName("女王秀");
        bean1.setChild(data2);
        beans.add(bean1);
        ShowClassicBean bean2 = new ShowClassicBean();
        bean2.setId(1);
        bean2.setName("学而赚");
        bean2.setChild(data3);
        beans.add(bean2);
        if (data5 != null && data5.size() > 0) {
            data5.clear();
        }
        ShowClassicBean2 bean3 = new ShowClassicBean2();
        bean3.setName("全部");
        bean3.setId(0);
        data5.add(bean3);
        data5.addAll(shortVideos);
        ShowClassicBean bean4 = new ShowClassicBean();
        bean4.setId(3);
        bean4.setName("短视频");
        bean4.setChild(data5);
        beans.add(bean4);
        if (data4 != null && data4.size() > 0) {
            data4.clear();
        }
        if (classics != null && classics.size() > 0) {
            ShowClassicBean2 bean5 = null;
            // Puts an id-0 head entry in front of each server category that has children, matching
            // the fixed categories, so index 0 of each list is always the head entry.
            for (ShowClassicBean bean6 : classics) {
                ArrayList<ShowClassicBean2> datas = bean6.getChild();
                if (datas != null && datas.size() > 0) {
                    bean5 = new ShowClassicBean2();
                    bean5.setName("全部");
                    bean5.setId(0);
                    ArrayList<ShowClassicBean2> children = new ArrayList<>();
                    children.add(bean5);
                    children.addAll(datas);
                    bean6.setChild(children);
                }
            }
            beans.addAll(classics);
        }
        // Removes the old tabs and tab listeners before the rebuild, so repeated results do not
        // stack selection listeners.
        tabs.removeAllTabs();
        tabs.clearOnTabSelectedListeners();
        if (beans != null && beans.size() > 0) {
            // For a preset id other than 1, selects the first tab whose category id matches it.
            // For example, type 3 gives index 2, the short-video tab. If nothing matches, current
            // keeps its old value.
            for (int j = 0; j < beans.size(); j++) {
                if (type > 0 && type != 1) {
                    if (type == beans.get(j).getId()) {
                        current = j;
                        break;
                    }
                }
            }
        }
        setTabs(beans);
    }

    @Override
    public void getNumber(long number) {
        if (number <= 0) {
            tv_my_text.setVisibility(View.GONE);
        } else {
            tv_my_text.setVisibility(View.VISIBLE);
            tv_my_text.setText(number + "");
        }
    }

    /**
     * Rebuilds the pages and tab views from list. The page type depends only on the index: 0 is a
     * ShowListFragment2, 2 is a VideoListFragment, and all other indexes are
     * ShowArticleListFragment pages, which also receive their child list. Each page gets its index
     * as a string under channelCode and its category under channelCode2.
     */
    private void setTabs(ArrayList<ShowClassicBean> list) {
        if (fragements != null && fragements.size() > 0) {
            fragements.clear();
        }
        if (titles != null && titles.size() > 0) {
            titles.clear();
        }
        if (views != null && views.size() > 0) {
            views.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getName());
            if (i == 0) {
                fragement = new ShowListFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", "" + i);
                bundle.putSerializable("channelCode2", list.get(i));
                fragement.setArguments(bundle);
                fragements.add(fragement);
            } else if (i == 2) {
                fragement = new VideoListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", "" + i);
                bundle.putSerializable("channelCode2", list.get(i));
                fragement.setArguments(bundle);
                fragements.add(fragement);
            } else {
                fragement = new ShowArticleListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", "" + i);
                bundle.putSerializable("channelCode2", list.get(i));
                bundle.putSerializable("channelCode3", list.get(i).getChild());
                fragement.setArguments(bundle);
                fragements.add(fragement);

            }
        }
        // Keeps the tab indicator in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        // The adapter reads the fragements and titles fields on demand, so those lists must stay
        // in step with the tabs.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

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
                return titles.get(position);
            }

        });
        // 让tab和viewpager联动
        viewPager.setCurrentItem(current);
        // The true flag makes TabLayout rebuild its tabs whenever the adapter's data changes, so
        // the custom views set below must be set after this call.
        tabs.setupWithViewPager(viewPager, true);

        for (int i = 0; i < list.size(); i++) {
            // Custom views are made in tab order, so views ends up indexed by tab position.
            tabs.getTabAt(i).setCustomView(getTabView(i, list.size()));
        }
        // The listener is added after setup, so the selection made during setup does not reach it;
        // the loop below styles that first state itself.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab2 = tab;
                current = tab.getPosition();
                changeTabStatus(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab3 = tab;
                changeTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // getTabView always styles tab 0 as selected; this pass corrects the styling when current
        // points at another tab.
        for (int i = 0; i < list.size(); i++) {
            if (i == current) {
                changeTabStatus(tabs.getTabAt(i), true);
            } else {
                changeTabStatus(tabs.getTabAt(i), false);
            }
        }
    }

    /**
     * Restyles one tab's custom view. The arrow is shown only for a selected tab whose category
     * has children. The underline turns INVISIBLE rather than GONE, so the tab keeps its layout
     * space.
     */
    private void changeTabStatus(TabLayout.Tab tab, boolean isSelected) {
        int position = tab.getPosition();
        View taView = tab.getCustomView();
        if (taView == null) {
            return;
        }
        TextView textView = taView.findViewById(R.id.txt_title);
        ImageView img = taView.findViewById(R.id.img_title);
        View view2 = taView.findViewById(R.id.view);
        // beans must be in the same order as the tabs, because the tab position is used to index
        // it.
        if (beans != null && beans.size() > 0) {
            ArrayList<ShowClassicBean2> datas = beans.get(position).getChild();
            if (datas != null && datas.size() > 0) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
        }
        if (isSelected) {
            // Remembers the selected tab's arrow so that onItemDeleteClickListener can rotate it
            // back.
            imageView = img;
            textView.setTextAppearance(MyApplication.getContext(), R.style.BlueText);
            view2.setVisibility(View.VISIBLE);
            view2.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
        } else {
            textView.setTextAppearance(MyApplication.getContext(), R.style.normal);
            view2.setVisibility(View.INVISIBLE);
            view2.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Underline views in tab order; cleared and refilled on each setTabs, and used by tab clicks
     * to show only the tapped tab's underline.
     */
    private ArrayList<View> views = new ArrayList<>();

    /**
     * Inflates one tab's custom view and handles taps on it. Tap on a tab with children: the first
     * tap only selects the tab, the second opens the panel and turns the arrow to 90°, and the
     * third closes the panel and sets num back to 1. From then on, taps open and close the panel
     * in turn. Example: coming from tab 0 to tab 2, num becomes 1, then 2 (open), then back to 1
     * (close), then 2 (open).
     */
    public View getTabView(final int position, int size) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab, null);
        final TextView textView = (TextView) view.findViewById(R.id.txt_title);
        final ImageView img = (ImageView) view.findViewById(R.id.img_title);
        img.setImageResource(tabIcons[0]);
        textView.setText(titles.get(position));
        View view2 = view.findViewById(R.id.view);
        views.add(view2);
        if (position == 0) {
            imageView = img;
            textView.setTextAppearance(MyApplication.getContext(), R.style.BlueText);
            view2.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
            view2.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
            textView.setTextAppearance(MyApplication.getContext(), R.style.normal);
            view2.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
            view2.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap cancels a page switch that onEvent3 has scheduled but not yet run, so
                // the tap wins.
                handler.removeCallbacks(runnable);
                handler2.removeCallbacks(runnable2);
                if (position == 0) {
                    // The stored record is keyed by the user id joined with the tab position, and
                    // its json is parsed as an integer index into the child list.
                    achaceDatas2 = AchaceDatasHelpher.getLastNewsRecord("type11",SettingDao.getUserId()+position);
                    // Tapping a different tab resets the tap count and the sub-category index
                    // before the stored index is applied.
                    if(current!=position){
                        num=0;
                        current_pos=0;
                    }
                    if(achaceDatas2!=null){
                        current_pos = Integer.parseInt(achaceDatas2.getJson());
                    }
                    current = position;
                    ArrayList<ShowClassicBean2> datas = beans.get(position).getChild();
                    if (datas != null && datas.size() > 0) {
                        num++;
                        if (!isShow) {
                            if (num >= 2) {
                                isShow = true;
                                mPresenter.showAnims(ll_id222);
                                if (img != null)
                                    startPropertyAnim(img);
                            }
                        } else {
                            isShow = false;
                            num = 1;
                            mPresenter.showAnimOuts(ll_id222);
                            if (img != null)
                                startPropertyAnim2(img);
                        }
                        // The shared rv_date adapter is loaded with this tab's children and
                        // highlights the restored index.
                        adapter.setNewData(datas);
                        adapter.setPosition(current_pos,position);
                    }
                } else {
                    // Tabs other than 0 follow the same steps, but they also post the chosen
                    // sub-category on EventBus.
                    achaceDatas2 = AchaceDatasHelpher.getLastNewsRecord("type11",SettingDao.getUserId()+position);
                    if(current!=position){
                        num=0;
                        current_pos=0;
                    }
                    if(achaceDatas2!=null){
                        current_pos = Integer.parseInt(achaceDatas2.getJson());
                    }
                    ArrayList<ShowClassicBean2> datas = beans.get(position).getChild();
                    if (datas != null && datas.size() > 0) {
                        img.setVisibility(View.VISIBLE);
                        num++;
                        if (!isShow) {
                            if (num >= 2) {
                                isShow = true;
                                mPresenter.showAnims(ll_id222);
                                if (img != null)
                                    startPropertyAnim(img);
                            }
                        } else {
                            isShow = false;
                            num = 1;
                            mPresenter.showAnimOuts(ll_id222);
                            if (img != null)
                                startPropertyAnim2(img);
                        }
                        current = position;
                        adapter.setNewData(datas);
                        adapter.setPosition(current_pos,position);
                        // Posts the id of the sub-category at current_pos together with the tab
                        // index and the code "type121", so listeners can load that sub-category.
                        EventBus.getDefault().post(new MessageEvent11().setCode("" +datas.get(current_pos).getId())
                                .setCode2(""+current).setCode3("type121"));
                    } else {
                        // A tab with no children only becomes current; the panel and num are left
                        // as they are.
                        current = position;
                        img.setVisibility(View.GONE);
                    }
                }
                // Switches the page and then shows only the tapped tab's underline.
                viewPager.setCurrentItem(position);
                for (int i = 0; i < views.size(); i++) {
                    if (i == position) {
                        views.get(i).setVisibility(View.VISIBLE);
                    } else {
                        views.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });
        return view;

    }

    private void startPropertyAnim(ImageView img) {
        // Turns the arrow from 0° to 90° over 500 ms, used when the panel opens.
        ObjectAnimator a = ObjectAnimator.ofFloat(img, "rotation", 0f, 90f);
        a.setDuration(500);
        a.start();
    }

    private void startPropertyAnim2(ImageView img) {
        // Turns the arrow back from 90° to 0°, used when the panel closes.
        ObjectAnimator a = ObjectAnimator.ofFloat(img, "rotation", 90f, 0f);
        a.setDuration(500);
        a.start();
    }

    /**
     * isVisible true hides the reload layout so the content shows; false shows the reload layout
     * with text. The reload button is shown or hidden separately by isButtonVisible.
     */
    public void setVisibility(boolean isVisible, String text, boolean isButtonVisible) {
        if (isVisible) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(text);
        }

        if (isButtonVisible) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(text);
        } else {
            btnReload.setVisibility(View.GONE);

        }
    }

    /**
     * 刷新过来的没数据
     */
    public void setVisibilityRefeshingHasNoData() {
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    /**
     * 刷新过来的有数据
     */
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    /**
     * 加载更多
     */
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    public void setVisibilityNoData() {
        // Failure state: reload layout with the retry text and the button.
        setVisibility(false, getResources().getString(R.string.text_retry), true);

    }

    @Override
    public void onCheckDoubleClick(View v) {
        // reload_btn is the only id here that reloads; ll_remind and tv_titlew both open the
        // remind screen.
        switch (v.getId()) {
            case R.id.reload_btn:
                loadNewData();
                break;
            case R.id.ll_remind:
            case R.id.tv_titlew:
                RemindEventActivtiy.actionStart(mActivity);
                break;
            case R.id.iv_share:
                // Captures rl_all as a bitmap and opens the share dialog only when the capture
                // succeeded.
                Bitmap bitmap = ShootUtils.shotView(rl_all);
                if (bitmap != null) {
                    new ShareDialog5(mActivity, bitmap, "女王秀动态首页", "", 7).show();
                }
                break;
        }
    }

    @Override
    public void onItemClickListener(Object o) {

    }

    @Override
    public void onItemDeleteClickListener(Object o, int position, RecyclerView.ViewHolder holder) {
        ShowClassicBean2 bean = (ShowClassicBean2) o;
        if (bean != null) {
            current_pos = position;
            achaceDatas2 = AchaceDatasHelpher.getLastNewsRecord("type11",SettingDao.getUserId()+current);
            if(achaceDatas2!=null){
                AchaceDatasHelpher.update("type11",current_pos+"",SettingDao.getUserId()+current);
            } else {
                AchaceDatasHelpher.save("type11",current_pos+"",SettingDao.getUserId()+current);
            }
            adapter.setPosition(position,current);
            EventBus.getDefault().post(new MessageEvent3().setCode(bean.getId()+"")
                    .setCode2(current+"").setCode3("212"));
        }
        // Always closes the panel afterwards. Setting num to 1 means the next tap on the same tab
        // opens the panel again right away.
        num=1;
        isShow = false;
        mPresenter.showAnimOuts(ll_id222);
        if (imageView != null)
            startPropertyAnim2(imageView);
    }

    @Override
    public void onItemCheckClickListener(Object o, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        handler2.removeCallbacks(runnable2);
        EventBus.getDefault().unregister(this);
        AchaceDatasHelpher.delete("type11");
    }

}
