/*
 * Shows one consultant's profile as a list header, with a horizontal strip of header entries and a
 * category-tabbed, paged list of live and recorded video entries, and acts on taps there. Startup
 * runs initView, which reads the channel id, then initAdapter, which inflates the header and
 * requests categories; getCateList then builds the tabs through initHeadView, which loads the
 * first page. Each onResume reloads page one after one second. Presenter callbacks fill fields
 * such as beana, isReal, is_pay, isConsult2 and show_id, which video, the share action and the
 * item taps read later.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityConsult;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveHospitalBean;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultVpFragment;
import com.renraro.unitedstatesmedicine.home.adapter.PhysiscansOppoAdapter;
import com.renraro.unitedstatesmedicine.home.adapter.PhysiscansOppoSquareAdapter;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailDoctor;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailHospital;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailVo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantTimes;
import com.renraro.unitedstatesmedicine.home.presenter.IConsultantPresenter;
import com.renraro.unitedstatesmedicine.home.view.IConsultantView;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent2;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoWatchActivity;
import com.renraro.unitedstatesmedicine.jigou.lock.DimenUtils;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexActivity;
import com.renraro.unitedstatesmedicine.mine.myview.ChoiseLiveTypeDialog;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.online.service.FloatVideoWindowService5;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoPlayActivity;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;
import com.jaldabex.mycommonlibrary.tablayout.listener.OnTabSelectListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PhysiscansOppoListActivity extends BaseRecyclerViewActivityConsult<IConsultantPresenter> implements IConsultantView, TimePickerEvent2 {
    /**
     * Backing list handed to headAdapter for the horizontal strip; getOppo replaces the adapter's
     * data with the received list rather than filling this one.
     */
    private ArrayList<HomeConsultantOppo> data = new ArrayList<>();
    private ArrayList<HomeConsultantOppo> no_more_data = new ArrayList<>();
    /**
     * Initial list for the main adapter; getLiveList later swaps in the received list or no_more
     * through setNewData.
     */
    private ArrayList<ConsultLiveBean> data1 = new ArrayList<>();
    /**
     * Reused holder for the single type-2 end-of-list placeholder; keeping one object lets
     * getLiveList tell by identity whether the adapter already shows it.
     */
    private ArrayList<ConsultLiveBean> no_more = new ArrayList<>();
    private ArrayList<HomeConsultantTimes> bean = new ArrayList<>();
    /**
     * Category list in tab order, including the synthetic first entry, so loadData can map the
     * current tab index to a category id.
     */
    private ArrayList<CateBean> Catelist = new ArrayList<>();
    private TextView tv_name;
    private HomeConf conf;
    private HomeConf2 conf2;
    private TextView tv_livecount;
    private TextView tv_time;
    private TextView tv_jigou_name;
    private TextView tv_count;
    private TextView tv_count2;
    private TextView tv_name2;
    private TextView tv_yuyue;
    PhysiscansOppoAdapter headAdapter;
    private ImageView iv_head;
    private HomeConsultantPay pay_param;
    /**
     * Channel code from the launching intent; sent with every live-list and detail request.
     */
    private String id;
    /**
     * Consultant id taken from getConsultant; passed to the detail, share and video screens.
     */
    private String id2;
    private String name2;
    private View head;
    TextView tv_outline;
    TextView tv_edit_video;
    private RelativeLayout ll_all;
    private RelativeLayout rl_consultant_data2;
    private HomeConsultantBean beana;
    private RatingBarView ratingBarView;
    TextView readmore;
    private HomeConsultantOppo homeConsultantOppo;
    private RecyclerView recyclerview;
    /**
     * First header entry from getOppo; video attaches both ids to it and sends it to the call
     * screen.
     */
    HomeConsultantOppo homeConsultantOppo1;

    /**
     * Starts this screen; the id travels as the channelCode extra, which initView and video read
     * back.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, PhysiscansOppoListActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    protected IConsultantPresenter createPresenter() {
        return new IConsultantPresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are set before super.onCreate runs, so any use of them during the base setup
        // already finds them true.
        isFull = true;
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        // Read after super.initView; loadData and the tab listener built in initHeadView both send
        // this id, so it has to be set before the first load.
        id = getIntent().getStringExtra("channelCode");
        iv_right.setImageResource(R.drawable.icon_setting_share);
        iv_right_alpha.setImageResource(R.drawable.icon_setting_share);
        // The dialog stays up until getOppo, getQuestError or getTokenError dismisses it.
        showProgressDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each resume, including the first, schedules a page-one reload after 1000 ms;
                // isRefeshing makes getLiveList replace the list rather than append to it.
                isRefeshing = true;
                mPageNum = 1;
                loadData();
            }
        }, 1000);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Recreated here when the presenter is missing, because both requests below go through it.
        if (mPresenter == null) {
            mPresenter = new IConsultantPresenter(this, this);
        }
        // The live list is requested only once categories exist; tab index i maps to Catelist
        // entry i, so the first tab sends -1 for the synthetic entry, while the first load in
        // initHeadView sends an empty category.
        if (slidintablayout != null && Catelist != null && Catelist.size() > 0) {
            mPresenter.getLiveList(mPageNum + "", id, Catelist.get(slidintablayout.getCurrentTab()).getId() + "");
        }
        // The detail request runs on every load whether or not categories exist, with the second
        // argument fixed to 1.
        mPresenter.getHomeDetailConsultant(id, "1" + "");
    }

    private boolean isFirst;

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // isFirst keeps repeated token errors from opening the login screen more than once; the
        // screen itself is closed 300 ms after the login screen is started.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityManager.finishActivity(PhysiscansOppoListActivity.this);
                }
            }, 300);

        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The header is inflated with no parent, then every header widget is looked up from it
        // before it is added to the main adapter below.
        head = LayoutInflater.from(this).inflate(R.layout.activity_consultant_detail_layout, null, false);
        // The main adapter is created only when absent, so an existing adapter keeps its list
        // content.
        if (mAdapter == null) {
            mAdapter = new PhysiscansOppoSquareAdapter(this, this, data1);
        }
        tv_name = (TextView) head.findViewById(R.id.tv_name);
        tv_jigou_name = (TextView) head.findViewById(R.id.tv_jigou_name);
        tv_count = (TextView) head.findViewById(R.id.tv_count);
        tv_count2 = (TextView) head.findViewById(R.id.tv_count2);
        tv_name2 = (TextView) head.findViewById(R.id.tv_name2);
        tv_livecount = (TextView) head.findViewById(R.id.tv_livecount);
        tv_time = (TextView) head.findViewById(R.id.tv_time);
        tv_yuyue = (TextView) head.findViewById(R.id.tv_yuyue);
        ll_all = (RelativeLayout) head.findViewById(R.id.ll_all);
        iv_head = (ImageView) head.findViewById(R.id.iv_head);
        rl_consultant_data2 = (RelativeLayout) head.findViewById(R.id.rl_consultant_data2);
        ratingBarView = (RatingBarView) head.findViewById(R.id.rb_count);
        readmore = (TextView) head.findViewById(R.id.readmore);
        tv_outline = (TextView) head.findViewById(R.id.tv_outline);
        tv_edit_video = (TextView) head.findViewById(R.id.tv_edit_video);
        // tv_sure and tv_chat are not declared in this class; they are bound here to the header's
        // views.
        tv_sure = (TextView) head.findViewById(R.id.tv_sure);
        tv_chat = (TextView) head.findViewById(R.id.tv_chat);
        ratingBarView.setClickable(false);
        // Shared by the clickable views registered here and in initHeadView; onCheckDoubleClick
        // below switches on the clicked view's id.
        listener = new NoDoubleClickListener(this);
        head.findViewById(R.id.rl_consultant_data).setOnClickListener(listener);
        viewPager = (ViewPager) head.findViewById(R.id.viewPager);
        slidintablayout = (SlidingTabLayout) head.findViewById(R.id.slidintablayout);
        recyclerview = (RecyclerView) head.findViewById(R.id.recyclerview);
        headAdapter = new PhysiscansOppoAdapter(this, this, data);
        // Header entries scroll horizontally inside the vertically scrolling main list.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(headAdapter);

        mAdapter.addHeaderView(head);
        // Starts the chain: getCateList receives the categories and builds the tabs, which in turn
        // issues the first live-list request.
        mPresenter.getLive_cate();
    }

    @Override
    public void initListener() {
        super.initListener();
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // fade in the title bar over the first 71dp of scrolling
                if (getDistance() >= UIUtil.dip2px(MyApplication._instance, 71)) {
                    rl_alpha.setAlpha(1);
                } else {
                    // Linear fade: with 71dp at a density of 2 (142 px), a distance of 71 px gives
                    // alpha 0.5; at 142 px or more the branch above pins it at 1.
                    rl_alpha.setAlpha(1f * getDistance() / UIUtil.dip2px(MyApplication._instance, 71));
                }
                // show the pinned tab bar once the header tab bar scrolls under the title bar
                if (slidintablayout != null && headslidintablayout != null) {
                    int[] location1 = new int[2];
                    slidintablayout.getLocationOnScreen(location1);
                    // getLocationOnScreen fills x then y; the pinned bar appears when the header
                    // tabs' top edge is at or above 90dp from the screen top, and is otherwise
                    // INVISIBLE, which keeps its space.
                    if (location1[1] <= DimenUtils.dp2px(PhysiscansOppoListActivity.this, 90)) {
                        headslidintablayout.setVisibility(View.VISIBLE);
                    } else {
                        headslidintablayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Estimates the scrolled distance in pixels by assuming every row above has the height of the
     * first visible child: with that child 300 px tall at position 2 and its bottom at 120 px, the
     * result is 3 * 300 - 120 = 780. It needs at least one laid-out child and a
     * LinearLayoutManager.
     */
    private int getDistance() {
        LinearLayoutManager manager = (LinearLayoutManager) myRecyclerView.getLayoutManager();
        View firstVisibiableChildView = myRecyclerView.getChildAt(0);
        int itemHeight = firstVisibiableChildView.getHeight();
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        return (firstItemPosition + 1) * itemHeight - manager.getDecoratedBottom(firstVisibiableChildView);
    }

    @Override
    public void getConsultant(HomeConsultantBean beana, ConsultLiveHospitalBean hospital, boolean isReal, String remind) {
        // The flags and the hospital are stored even when beana is null; only the header texts and
        // the entry button depend on a non-null bean.
        this.isReal = isReal;
        this.remind = remind;
        this.hospital = hospital;
        if (beana != null) {
            this.id2 = beana.getId() + "";
            // Hospital name and consultant name joined without a separator; the share dialog uses
            // it as the start of its title.
            this.name2 = beana.getHos_name() + beana.getName();
            this.beana = beana;
            tv_name.setText(beana.getName());
            readmore.setText(beana.getDesc() + "");
            tv_count2.setText("(" + beana.getStart() + "分)");
            tv_jigou_name.setText(beana.getHos_name());
            tv_name2.setText(beana.getPosition());
            ratingBarView.setStar(beana.getStart());
            tv_livecount.setText("面诊数：" + beana.getLive_count());

            DecimalFormat df = new DecimalFormat("#0.0");
            // Divided by 3600 and shown in hours with one decimal: 5400 becomes 1.5 and 9000
            // becomes 2.5.
            tv_time.setText("面诊时长：" + df.format(beana.getTimes() / 3600f) + "h");
            tv_yuyue.setText("预约人数：" + beana.getAppointment());
            Glide.with(this).load(beana.getPic())
                    .into(iv_head);
            // The state string picks the entry button's look: only the "上线" state enables it;
            // "忙线中", "私聊中" and every other value, including null, disable it with their own text
            // and color.
            if ("上线".equals(this.beana.getState())) {
                tv_sure.setEnabled(true);
                tv_sure.setText("面诊入口");
                tv_sure.setBackgroundColor(getResources().getColor(R.color.more_bg_green));
            } else if ("忙线中".equals(this.beana.getState())) {
                tv_sure.setEnabled(false);
                tv_sure.setText("视频中");
                tv_sure.setBackgroundColor(getResources().getColor(R.color.global_black_d52c363));
            } else if ("私聊中".equals(this.beana.getState())) {
                tv_sure.setEnabled(false);
                tv_sure.setText("私聊中");
                tv_sure.setBackgroundColor(getResources().getColor(R.color.global_black_d52c363));
            } else {
                tv_sure.setEnabled(false);
                tv_sure.setText("视频下线");
                tv_sure.setBackgroundColor(getResources().getColor(R.color.global_DCDCDC));
            }
        }
    }

    @Override
    public void getTimes(ArrayList<HomeConsultantTimes> bean, boolean isAppo, String message) {
        this.bean = bean;
    }

    @Override
    public void getVideo_thumb(ArrayList<String> bean) {

    }

    private ConsultLiveHospitalBean hospital;
    private boolean isReal;

    private String remind;

    @Override
    public void getOppo(ArrayList<HomeConsultantOppo> bean) {
        // A null or empty list leaves the header strip as it was, but the progress dialog is
        // dismissed either way.
        if (bean != null && bean.size() > 0) {
            setVisibilityRefeshNoShow();
            // This first entry is what video later sends to the call screen.
            homeConsultantOppo1 = bean.get(0);
            headAdapter.setNewData(bean);
        }
        dismissProgressDialog();
    }

    @Override
    public void getOppo2(AppoDetailHospital bean) {

    }

    @Override
    public void getTimes2(AppoDetailDoctor bean) {

    }

    @Override
    public void getConf(HomeConf conf, HomeConf2 conf2) {
        // Kept for video: conf goes into the call intent, and conf2 supplies the dialog shown when
        // isConsult is false.
        this.conf = conf;
        this.conf2 = conf2;
    }

    private boolean isVideoStarted;

    private boolean is_pay;

    private long show_id;

    private boolean is_device;

    private boolean isConsult2;

    private boolean isConsult;

    @Override
    public void getIsConsult(boolean isConsult, boolean isConsult2, boolean is_pay, long show_id, boolean is_device) {
        this.isConsult = isConsult;
        this.isConsult2 = isConsult2;
        this.is_pay = is_pay;
        this.show_id = show_id;
        this.is_device = is_device;
        // The offline and edit-video buttons show only when isConsult2 is false; the same false
        // value makes video stop with its self-call message.
        if (!isConsult2) {
            tv_outline.setVisibility(View.VISIBLE);
            tv_edit_video.setVisibility(View.VISIBLE);
        } else {
            tv_outline.setVisibility(View.GONE);
            tv_edit_video.setVisibility(View.GONE);
        }

    }

    @Override
    public void getPay(HomeConsultantPay bean) {
        // Read by video when is_pay is false, to show the pending order's message and order
        // number.
        this.pay_param = bean;
    }

    @Override
    public void getPays(RechargerQuestBean pays) {
        // A null payment request is ignored; otherwise the presenter's wxPay handles it together
        // with this activity.
        if (pays != null) {
            mPresenter.wxPay(pays, this);
        }
    }

    @Override
    public void chooseTime(HomeConsultantTimes bean, String date) {

    }

    @Override
    public void getConsultants(AppoDetailVo vo) {


    }

    @Override
    public void getCateList(ArrayList<CateBean> dataList) {
        // The list is saved before the synthetic entry is inserted, so the stored copy holds only
        // the received categories.
        SettingDao.setCate(dataList);
        CateBean bean = new CateBean();
        // Synthetic first tab with id -1, inserted at index 0 of the received list so tab
        // positions line up with Catelist indexes.
        bean.setId(-1);
        bean.setName("全部");
        bean.setSort(10);
        bean.setIsdelete(0);
        dataList.add(0, bean);
        Catelist.clear();
        // Catelist is refilled rather than replaced, so it stays the same object while matching
        // the tabs one to one.
        Catelist.addAll(dataList);
        initHeadView(head, dataList);
    }


    @Override
    public void getLiveList(ArrayList<ConsultLiveBean> dataList, String id) {
        // isRefeshing and isLoadMoreing decide how a page lands: a refresh replaces the adapter
        // contents, a load-more appends. The two flags are checked independently.
        if (isRefeshing) {
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    // Only the refresh path sets type 1; appended pages keep whatever type they
                    // arrived with, and type 2 marks the placeholder built below.
                    dataList.get(i).setType(1);
                }
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(dataList);
                myRecyclerView.scrollToPosition(0);
            } else {
                // A null or empty refresh shows a single type-2 placeholder instead of an empty
                // list; no_more is cleared first so it never holds more than one entry.
                ConsultLiveBean bean = new ConsultLiveBean();
                bean.setType(2);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
            }
        }
        if (isLoadMoreing) {
            if (dataList != null && dataList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(dataList);
            } else {
                ConsultLiveBean bean = new ConsultLiveBean();
                bean.setType(2);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                // Reference comparison: when an empty refresh already put no_more into the
                // adapter, the list is only redrawn, so the placeholder is not added a second
                // time.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);//取消上拉加载更多
            }
            // The page number advances after every load-more response, empty or not; refreshes set
            // it back to 1 before their request instead.
            mPageNum++;
        }
        // Runs after both branches, and also when neither flag is set.
        resetSwipe();
    }

    /**
     * Wires header and title-bar clicks to the shared listener, binds both tab bars to one pager
     * so they show the same page, and installs one tab listener on both bars. It uses the views
     * found in initAdapter, so it has to run after that.
     */
    private void initHeadView(View headView, ArrayList<CateBean> dataList) {
        ll_cart2.setOnClickListener(listener);
        tv_outline.setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);
        iv_head.setOnClickListener(listener);

        iv_left.setOnClickListener(listener);
        iv_left_alpha.setOnClickListener(listener);
        iv_right.setOnClickListener(listener);
        iv_right_alpha.setOnClickListener(listener);
        tv_chat.setOnClickListener(listener);
        rl_consultant_data2.setOnClickListener(listener);
        tv_edit_video.setOnClickListener(listener);
        // The pager's page count and titles come from dataList, which already includes the
        // synthetic first tab.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), dataList));
        slidintablayout.setViewPager(viewPager);
        headslidintablayout.setViewPager(viewPager);
        OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab switch always starts over at page 1 with a refresh, using the id of the
                // category at that position; both bars are then set to the same tab so the pinned
                // copy matches the header one.
                isRefeshing = true;
                mPageNum = 1;
                mPresenter.getLiveList(mPageNum + "", id, dataList.get(position).getId() + "");
                slidintablayout.setCurrentTab(position);
                headslidintablayout.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
        slidintablayout.setOnTabSelectListener(onTabSelectListener);
        headslidintablayout.setOnTabSelectListener(onTabSelectListener);
        // First page for the initial tab, sent with an empty category id rather than the -1 of the
        // synthetic entry.
        mPresenter.getLiveList(mPageNum + "", id, "");
    }

    private ViewPager viewPager;
    private SlidingTabLayout slidintablayout;

    @Override
    public void getQuestError(String error) {

        dismissProgressDialog();
        // An empty or null message only closes the dialog; anything else is also shown as a toast.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
        }
    }

    @Override
    public void onItemCheckClickListener(Object o, int position) {
        super.onItemCheckClickListener(o, position);
        // Taps on the header strip arrive here; the detail screen gets the channel id, the
        // consultant id from getConsultant and the tapped entry's id.
        HomeConsultantOppo bean = (HomeConsultantOppo) o;
        if (bean != null) {
            this.homeConsultantOppo = bean;
            ConsultantDetailActivity.actionStart(this, id, id2, bean.getId() + "");
        }
    }

    /**
     * Handles taps on main-list entries once the consultant detail has loaded. An entry whose
     * state is "1" opens the live watch screen with its room number; otherwise an entry with a
     * hospital and a non-empty video string opens playback, with a mode string chosen by the
     * consultant's state: "0", "3", "-1", or the entry's own state for any other value. Anything
     * else shows an error toast.
     */
    public void onItemListener(Object o, int position) {
        ConsultLiveBean bean = (ConsultLiveBean) o;
        if (bean != null && beana != null) {
            // The entry's id is overwritten with the consultant's id before the entry is passed to
            // either screen.
            bean.setId(beana.getId());
            if ("上线".equals(beana.getState())) {
                // When the entry has a hospital, its state has to be non-null, since equals is
                // called on it.
                if (bean.getHospital() != null && bean.getState().equals("1")) {
                    startActivity(new Intent(this, VideoWatchActivity.class).putExtra("sessionId", bean.getRoom_number()).putExtra("pic", beana.getPic()).putExtra("hos_id", bean.getHospital().getName()));
                } else if (bean.getHospital() != null && !TextUtils.isEmpty(bean.getVideos())) {
                    VideoPlayActivity.actionStart(PhysiscansOppoListActivity.this, "" + bean.getVideos(), beana.getPic(), bean.getHospital().getName(), "0", bean);
                } else {
                    showToasts(this, "视频数据异常");
                }
            } else if ("忙线中".equals(beana.getState())) {
                if (bean.getHospital() != null && bean.getState().equals("1")) {
                    startActivity(new Intent(this, VideoWatchActivity.class).putExtra("sessionId", bean.getRoom_number()).putExtra("pic", beana.getPic()).putExtra("hos_id", bean.getHospital().getName()));
                } else if (bean != null && bean.getHospital() != null && !TextUtils.isEmpty(bean.getVideos())) {
                    VideoPlayActivity.actionStart(PhysiscansOppoListActivity.this, "" + bean.getVideos(), beana.getPic(), bean.getHospital().getName(), "3", bean);
                } else {
                    showToasts(this, "视频数据异常");
                }
            } else if ("私聊中".equals(beana.getState())) {
                if (bean.getHospital() != null && bean.getState().equals("1")) {
                    startActivity(new Intent(this, VideoWatchActivity.class).putExtra("sessionId", bean.getRoom_number()).putExtra("pic", beana.getPic()).putExtra("hos_id", bean.getHospital().getName()));
                } else if (bean != null && bean.getHospital() != null && !TextUtils.isEmpty(bean.getVideos())) {
                    VideoPlayActivity.actionStart(PhysiscansOppoListActivity.this, "" + bean.getVideos(), beana.getPic(), bean.getHospital().getName(), "-1", bean);
                } else {
                    showToasts(this, "视频数据异常");
                }
            } else {
                if (bean.getHospital() != null && bean.getState().equals("1")) {
                    startActivity(new Intent(this, VideoWatchActivity.class).putExtra("sessionId", bean.getRoom_number()).putExtra("pic", beana.getPic()).putExtra("hos_id", bean.getHospital().getName()));
                } else if (bean != null && bean.getHospital() != null && !TextUtils.isEmpty(bean.getVideos())) {
                    VideoPlayActivity.actionStart(PhysiscansOppoListActivity.this, "" + bean.getVideos(), beana.getPic(), bean.getHospital().getName(), bean.getState(), bean);
                } else {
                    showToasts(this, "视频数据异常");
                }
            }
        }
    }

    /**
     * Supplies one page per category so the tab bars have titles and pages to select; each page is
     * a new ConsultVpFragment built without arguments.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CateBean> list;

        @Override
        public Fragment getItem(int position) {
            return new ConsultVpFragment();
        }

        @Override
        public int getCount() {
            // The count follows the category list given at construction.
            return list.size();
        }

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<CateBean> dataList) {
            super(fm);
            list = dataList;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }


    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {

            case R.id.iv_head://头像
                // A show_id of 0 or less makes the tap do nothing; the last argument is the
                // negation of isConsult2.
                if (show_id > 0) {
                    ShowIndexActivity.actionStart(PhysiscansOppoListActivity.this, "" + show_id, isConsult2 ? false : true);
                }
                break;
            case R.id.rl_consultant_data2:
                // Reads beana directly, so getConsultant has to have delivered a bean before this
                // tap.
                HomeListDetailActivity2.actionStart(this, beana.getHos_id());
                break;
            case R.id.ll_cart2://云买药
                YmdindexActivity.actionStart(PhysiscansOppoListActivity.this);
                break;
            case R.id.tv_edit_video: {
                startActivity(new Intent(this, VideoEditActivity.class));
            }
            break;
            case R.id.tv_outline: {//下线视频
                // Sends the signed-in user's id with a fixed second argument of 1.
                mPresenter.getOutLive(SettingDao.getUserId(), "1" + "");
            }
            break;
            case R.id.tv_sure:
                //视频模块
                mPresenter.clickPermission(this);
                break;
            case R.id.tv_chat://发私文字
                if (beana != null) {
                    // Chat is refused when the consultant's user (show_id, whom the chat talks
                    // to) is the signed-in user, compared as strings.
                    if ((show_id + "").equals(SettingDao.getUserId())) {
                        showToasts(this, "不能和自己聊天");
                    } else {
                        // Opens the chat with the consultant's user id, this screen's channel id,
                        // a fixed value of 4 and the remind text from getConsultant.
                        HosChatActivity.actionStart(this, "" + show_id, true, "" + id, 4, remind, beana.getName(), beana.getPic());
                    }
                } else {
                    showToasts(this, "找不到对应的用户");
                }
                break;
            case R.id.iv_left:
            case R.id.iv_left_alpha:
                finish();
                break;
            case R.id.iv_right:
            case R.id.iv_right_alpha:
                // Captures the rl_id view as a bitmap; when the capture returns null, no share
                // dialog opens.
                Bitmap shareBitmap = ShootUtils.shotView(rl_id);
                if (shareBitmap != null) {
                    new ShareDialog5(this, shareBitmap, name2 + ",邀您视频面诊咨询!", id2, 3).show();
                }
                break;
        }

    }


    /**
     * Starts a video consultation only after a chain of checks, each with its own response:
     * real-name status, unpaid orders, isConsult2, a linked user (show_id above 0), is_device,
     * isConsult and a loaded consultant. The first failing check decides the outcome, and only the
     * "上线" state leads on to the call type dialog.
     */
    public void video() {
        if (isReal) {
            if (is_pay) {
                if (isConsult2) {
                    if (show_id > 0) {
                        if (is_device) {
                            if (isConsult) {
                                if (beana != null) {
                                    if ("上线".equals(this.beana.getState())) {
                                        try {
                                            // Any floating video window and open playback screen
                                            // are closed before a new call; exceptions here are
                                            // ignored so the dialog still opens.
                                            stopService(new Intent(this, FloatVideoWindowService5.class));
                                            ActivityManager.getAppManager();
                                            ActivityManager.finishActivity(VideoPlayActivity.class);
                                        } catch (Exception e) {
                                        }
                                        new ChoiseLiveTypeDialog.Builder(this).create((type, typeid, cateid, dialog1) -> {
                                            dialog1.dismiss();

                                            // The chosen call type and category go into the call
                                            // screen's intent, with createRoom set to true and an
                                            // empty session id.
                                            isVideoStarted = true;
                                            Intent intent = new Intent(this, VideoTalkActivity.class);
                                            intent.putExtra("sessionId", "");
                                            intent.putExtra("createRoom", true);
                                            intent.putExtra("conf", conf);
                                            intent.putExtra("id2", id2);
                                            intent.putExtra("name", "" + beana.getName());
                                            intent.putExtra("ho_id", beana.getHos_name());
                                            intent.putExtra("cat_id", cateid + "");
                                            intent.putExtra("choise_type", "" + type);
                                            // homeConsultantOppo1 is set only when getOppo
                                            // received a non-empty list; when it is null, the
                                            // extra is still put, as null.
                                            if (homeConsultantOppo1 != null) {
                                                homeConsultantOppo1.setNeedid1(getIntent().getStringExtra("channelCode"));
                                                homeConsultantOppo1.setNeedid2(id2);
                                            }
                                            intent.putExtra("needDate", homeConsultantOppo1);
                                            this.startActivity(intent);
                                        }).show();

                                    } else if (this.beana.getState().equals("忙线中")) {

                                    }
                                } else {
                                    ToastUtil.showToast(this, "获取面诊师信息失败");
                                }
                            } else {
                                // When isConsult is false, the presenter shows a reminder dialog
                                // with conf2's name and id, but only if conf2 has a positive id;
                                // otherwise nothing happens.
                                if (conf2 != null && conf2.getId() > 0) {
                                    mPresenter.showRemindDialog3(this, "您已经咨询过本医院面诊师\n" + conf2.getName() + ",是否跳转", conf2.getId() + "");
                                }
                            }
                        } else {
                            ToastUtil.showToast(this, "暂无法向改面诊师发起视频");
                        }
                    } else {
                        ToastUtil.showToast(this, "该面诊师没有绑定用户");
                    }
                } else {
                    ToastUtil.showToast(this, "您不能对自己发起视频");
                }
            } else {
                // When is_pay is false, the pending order from getPay is offered; without one,
                // only a generic toast is shown.
                if (pay_param != null) {
                    mPresenter.showRemindDialog(this, pay_param.getMassage(), pay_param.getOrder_sn());
                } else {
                    showToasts(this, "有订单未支付");
                }
            }
        } else {
            // The real-name check comes first, so an unverified user gets this dialog before any
            // other check runs.
            mPresenter.showRemindDialog2(this, "您还未实名!");


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result of request 1111 is checked. If it was denied and the system may
        // still ask for it, all four permissions are requested again under the same code.
        if (requestCode == 1111) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // Permission Denied
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1111);

            }
        }
    }
}
