/*
 * Shows a paged list of live consultation entries under a header that holds a horizontal
 * consultant strip, a city label and a category tab bar, and animates the bottom bar as the list
 * scrolls. initAdapter inflates the header and asks the presenter for categories. getCateList then
 * prepends an "all" entry, builds the tabs and issues the first consultant and live-list requests.
 * Tab selection, a sticky city event and a MessageEvent12 each reset to page 1 in refresh mode and
 * request the list again. Presenter callbacks getConsultant, getConf and getPay store state that
 * getIsConsult later reads to decide whether to open a video room or show a message.
 */
package com.renraro.unitedstatesmedicine.consult.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentMain2;
import com.renraro.unitedstatesmedicine.consult.adapter.ConsultListMainAdapter;
import com.renraro.unitedstatesmedicine.consult.adapter.ConsultListMianSquareAdapter;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.consult.presenter.ConsultPresenter;
import com.renraro.unitedstatesmedicine.consult.view.IConsultView;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent12;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoWatchActivity;
import com.renraro.unitedstatesmedicine.jigou.lock.DimenUtils;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.activity.VideoPlayActivity;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;
import com.jaldabex.mycommonlibrary.tablayout.listener.OnTabSelectListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the IConsultView of its ConsultPresenter. The presenter reports server results through
 * the get* callbacks, and this fragment calls the presenter to request data, run the bottom bar
 * animations and show dialogs.
 */
public class ConsultFragmentMain extends
        BaseRecyclerviewFragmentMain2<ConsultPresenter>
        implements IConsultView {
    /**
     * Last live entry tapped in the list. video() reads its id, so it stays null until an item has
     * been clicked.
     */
    ConsultLiveBean bean;
    public TextView iv_message;

    private BottomBarLayout mBottomBarLayout;
    private View view;

    TextView iv_message1;
    private ViewPager viewPager;
    /**
     * Backing list for the horizontal consultant strip. getAccountList replaces the strip's data
     * only when it receives a non-empty result.
     */
    private ArrayList<ConsultBean> data = new ArrayList<>();
    /**
     * Initial backing list handed to the main adapter, used only when this fragment creates that
     * adapter itself.
     */
    private ArrayList<ConsultLiveBean> data1 = new ArrayList<>();
    ConsultListMainAdapter headAdapter;
    private RecyclerView recyclerview;
    private View headView;
    /**
     * getIsConsult stores these flags. Its checks read the parameters directly, except is_pay,
     * which it reads through the field.
     */
    private long show_id;
    private boolean isConsult2;
    private boolean is_device;
    private SlidingTabLayout slidintablayout;
    /**
     * Holds a single type-2 placeholder entry that getLiveList shows when a page comes back empty.
     * It is cleared before each refill so it never holds more than one entry.
     */
    private ArrayList<ConsultLiveBean> no_more = new ArrayList<>();
    /**
     * Anchor row inside the header. Its position on screen decides when the pinned copy of the tab
     * bar appears.
     */
    LinearLayout ll_top1;
    public ConsultFragmentMain() {
    }

    @Override
    protected ConsultPresenter createPresenter() {
        return new ConsultPresenter(this, mActivity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registration enables both @Subscribe handlers. A sticky CityDataBean that was posted
        // earlier is delivered as soon as the fragment registers.
        EventBus.getDefault().register(this);
        // The bottom bar and the extra view come only from a MainActivity host. With any other
        // host they stay null and are passed to the presenter's animations as null.
        if (mActivity instanceof MainActivity) {
            mBottomBarLayout = ((MainActivity) mActivity).mBottomBarLayout;
            this.view = ((MainActivity) mActivity).view;
        }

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
                // ll_top1 is assigned only in initHeadView, after the categories arrive, so the
                // pinned-bar logic is skipped until then. ll_top and headslidintablayout are
                // inherited from the base fragment.
                if (ll_top1 != null) {
                    if (ll_top != null) {
                        int[] arr = new int[2];
                        ll_top1.getLocationOnScreen(arr);
                        // Once the anchor row scrolls to within 20dp of the top of the screen, the
                        // pinned tab bar and top row appear. Further down they are INVISIBLE,
                        // which keeps their layout space. Example: if 20dp converts to 60px, an
                        // anchor at y=15 shows the bar and an anchor at y=200 hides it.
                        if (arr[1] <= DimenUtils.dp2px(getActivity(), 20)) {
                            headslidintablayout.setVisibility(View.VISIBLE);
                            ll_top.setVisibility(View.VISIBLE);
                        } else {
                            headslidintablayout.setVisibility(View.INVISIBLE);
                            ll_top.setVisibility(View.INVISIBLE);
                        }
                    }

                }
                // A downward scroll (dy > 0) runs startAnim, and any event with dy <= 0 runs
                // stopAnim. isStop makes each animation run once per change of direction rather
                // than on every scroll event.
                if (dy > 0) {
                    if (!isStop) { // 已经显示
                        isStop = true;
                        mPresenter.startAnim(mBottomBarLayout, view);
                    }
                } else { // 向上滚动
                    if (isStop) { // 已经隐藏
                        isStop = false;
                        mPresenter.stopAnim(mBottomBarLayout, view);
                    }
                }

            }
        });

    }
    /**
     * Records which of the two bottom bar animations ran last. It starts as false, so the first
     * downward scroll triggers startAnim.
     */
    private boolean isStop;
    private int getDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) myRecyclerView.getLayoutManager();
        // //获取第一条显示的是第几条
        int headViewPosition = layoutManager.findFirstVisibleItemPosition();
        // //获取第一条的view
        View firstView = myRecyclerView.getChildAt(0);
        // //获取第一条的高度
        int firstViewHeight = firstView.getHeight();
        int height = firstViewHeight * (headViewPosition + 1) - layoutManager.getDecoratedBottom(firstView);
        return height;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Inflated without a parent. Its message views are looked up here, and its pager, tabs and
        // strip are looked up later in initHeadView.
        headView = LayoutInflater.from(mActivity)
                .inflate(R.layout.consult_layout_main, null, false);
        // The adapter is created here only if the base class has not already supplied one.
        if (mAdapter == null) {
            mAdapter = new ConsultListMianSquareAdapter(mActivity, this, data1);
        }
        mAdapter.addHeaderView(headView);
        iv_message = headView.findViewById(R.id.iv_message);
        iv_message1 = headView.findViewById(R.id.iv_message1);
        // One debounced listener serves all three views. Clicks arrive in onCheckDoubleClick,
        // which switches on the view id.
        listener = new NoDoubleClickListener(this);
        iv_message.setOnClickListener(listener);
        iv_message1.setOnClickListener(listener);
        head_iv_message1.setOnClickListener(listener);
        // Category request. Its reply in getCateList builds the tabs and sends the first strip and
        // list requests, so this fragment issues no list request of its own before it returns.
        mPresenter.getLive_cate();
    }

    /**
     * Sort order sent with the consultant-strip request. The MessageEvent12 handler resets it to
     * 0.
     */
    private int order;

    /**
     * Receives the list with the "all" entry at index 0, so a tab position equals the same index
     * in both this list and Catelist.
     */
    private void initHeadView(View view, final ArrayList<CateBean> list) {
        viewPager = view.findViewById(R.id.viewPager);
        slidintablayout = view.findViewById(R.id.slidintablayout);
        ll_top1 = view.findViewById(R.id.ll_top1);
        // Each page is a new ConsultVpFragment. Both tab bars are bound to this pager for their
        // titles and selection.
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), list));
        slidintablayout.setViewPager(viewPager);
        headslidintablayout.setViewPager(viewPager);
        // Both tab bars share this listener. Selecting a tab resets to page 1 in refresh mode,
        // requests the list for the current city text and that category's id, and moves both bars
        // to the same position.
        OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                isRefeshing = true;
                mPageNum = 1;
                // Example: position 0 is the prepended "all" entry, so its id -1 is sent as the
                // string "-1".
                mPresenter.getLiveList("" + mPageNum, iv_message1.getText().toString(),list.get(position).getId() + "");
                headslidintablayout.setCurrentTab(position);
                slidintablayout.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
        slidintablayout.setOnTabSelectListener(onTabSelectListener);
        headslidintablayout.setOnTabSelectListener(onTabSelectListener);
        recyclerview = view.findViewById(R.id.recyclerview);
        headAdapter = new ConsultListMainAdapter(mActivity, this, data);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(headAdapter);
        // First loads: the consultant strip with the current order, and the live list with an
        // empty category string instead of the "all" tab's -1.
        mPresenter.getShowBuyListLive("" + mPageNum, "" + order);
        mPresenter.getLiveList("" + mPageNum, iv_message1.getText().toString(), "");
    }


    /**
     * Because the subscription is sticky, a city chosen before this fragment registered still
     * applies.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent2(CityDataBean cityDataBean) {
        if (cityDataBean != null) {
            String cityname = cityDataBean.getName();
            // Removes the character 市 from the city name. The shortened text is shown on both
            // labels, and iv_message1's text is what later requests send as the city.
            iv_message1.setText(cityname.replace("市", ""));
            head_iv_message1.setText(cityname.replace("市", ""));
            isRefeshing = true;
            mPageNum = 1;
            // slidintablayout stays null until the categories arrive. In that case the tab reset
            // is skipped, but the request still goes out with an empty category.
            if (slidintablayout != null) {
                slidintablayout.setCurrentTab(0);
            }
            mPresenter.getLiveList("" + mPageNum, iv_message1.getText().toString(), "");
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Creates a presenter here if loadData runs before one exists.
        if (mPresenter == null) {
            mPresenter = new ConsultPresenter(this, mActivity);
        }
        // Runs only after the tabs exist. The current tab index is looked up in Catelist by
        // position, and getCateList keeps Catelist aligned with the tabs.
        if (iv_message1 != null && slidintablayout != null) {
            mPresenter.getLiveList("" + mPageNum, iv_message1
                    .getText().toString(), "" + Catelist.get(slidintablayout.getCurrentTab()).getId());
        }
    }

    @Override
    public void getQuestError(String s) {
        // Empty messages skip the toast, but resetSwipe runs in every case so the refresh and
        // load-more indicators stop.
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.showToast(mActivity, s);
        }
        resetSwipe();
    }

    /**
     * Makes the login screen open only once per fragment instance. Nothing resets it.
     */
    private boolean isFirst;

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(mActivity, true);
        }
    }

    @Override
    public void getAccountList(ArrayList<ConsultBean> consultBeans, String
            message) {
        // A null or empty result leaves the previous strip in place.
        if (consultBeans != null && consultBeans.size() > 0) {
            headAdapter.setNewData(consultBeans);
        }
    }

    /**
     * Creates one page per category and uses the category name as the tab title.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CateBean> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<CateBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return new ConsultVpFragment();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }
    }

    /**
     * Categories with the "all" entry at index 0. loadData reads it to turn the current tab into a
     * category id.
     */
    private ArrayList<CateBean> Catelist = new ArrayList<>();

    @Override
    public void getCateList(ArrayList<CateBean> tempList) {
        // The server list goes to SettingDao, and then the same list object gets the "all" entry
        // (id -1) inserted at index 0.
        SettingDao.setCate(tempList);
        CateBean cateBean = new CateBean();
        cateBean.setId(-1L);
        cateBean.setName("全部");
        cateBean.setSort(10);
        cateBean.setIsdelete(0);
        tempList.add(0, cateBean);
        Catelist.clear();
        Catelist.addAll(tempList);

        // The tabs and the first requests are set up only here, once the categories are known.
        initHeadView(headView, tempList);
    }

    @Override
    public void getLiveList(ArrayList<ConsultLiveBean> liveBeans,
                            String message) {
        // isRefeshing and isLoadMoreing are inherited and checked independently, so each reply is
        // handled by whichever flag is set.
        if (isRefeshing) {
            // A non-empty refresh replaces the list and scrolls back to the top. An empty refresh
            // shows only the type-2 placeholder.
            if (liveBeans != null && liveBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(liveBeans);
                myRecyclerView.scrollToPosition(0);
            } else {
                ConsultLiveBean consultLiveBean = new ConsultLiveBean();
                consultLiveBean.setType(2);
                // no_more is reused, so it is emptied first to keep exactly one placeholder.
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(consultLiveBean);
                mAdapter.setNewData(no_more);
            }
        }
        if (isLoadMoreing) {
            if (liveBeans != null && liveBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(liveBeans);
            } else {
                ConsultLiveBean consultLiveBean = new ConsultLiveBean();
                consultLiveBean.setType(2);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(consultLiveBean);
                // If the adapter already displays the placeholder list itself, it is only redrawn.
                // Otherwise the placeholder is appended after the existing entries.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                // An empty page ends paging by turning off load-more on the refresh layout.
                refreshLayout.setEnableLoadmore(false);
            }
            // The page counter advances after every load-more reply, empty or not. Refresh replies
            // leave it unchanged.
            mPageNum++;
        }
        resetSwipe();
    }

    /**
     * State from earlier presenter callbacks that getIsConsult reads when it opens a video room.
     */
    private String id2;
    private String name2;
    private boolean isConsult;
    private int choType;
    private boolean isReal;
    private String remind;
    private String choiseText;
    private String choiseId;
    private HomeConf conf;
    private HomeConsultantBean consultantBean;
    private boolean is_pay;
    HomeConsultantPay pay_param;

    @Override
    public void getConsultant(HomeConsultantBean bean, boolean isReal,
                              String remind) {
        this.isReal = isReal;
        this.remind = remind;
        // id2 holds the consultant id as text, and name2 joins the hospital name and the
        // consultant name. Example: id 42 gives "42".
        id2 = bean.getId() + "";
        name2 = bean.getHos_name() + bean.getName();
        this.consultantBean = bean;
    }

    private HomeConf2 conf2;

    @Override
    public void getConf(HomeConf conf, HomeConf2 conf2) {
        this.conf = conf;
        this.conf2 = conf2;
    }

    /**
     * The checks run in a fixed order: real-name, unpaid order, calling oneself, consultant bound
     * to a user (show_id > 0), device, then earlier consultation. The first check that fails
     * decides the message. A video room is created only when all pass, a consultant is loaded, and
     * its state is "上线". isReal, consultantBean and pay_param come from earlier getConsultant and getPay
     * replies.
     */
    @Override
    public void getIsConsult(boolean isconsult, boolean isConsult2,
                             boolean is_pay, long show_id, boolean is_device) {

        isConsult = isconsult;
        this.isConsult2 = isConsult2;
        this.is_pay = is_pay;
        this.show_id = show_id;
        this.is_device = is_device;
        // The progress dialog closes whatever the outcome of the checks.
        dismissProgressDialog();
        if (isReal) {
            if (this.is_pay) {
                if (isConsult2) {
                    if (show_id > 0) {
                        if (is_device) {
                            if (isconsult) {

                                if (consultantBean != null) {
                                    // A consultant in any other state ends the flow without a
                                    // message.
                                    if ("上线".equals(consultantBean.getState())) {
                                        Intent videoTalkIntent = new Intent(getActivity(), VideoTalkActivity.class);
                                        videoTalkIntent.putExtra("sessionId", "");
                                        videoTalkIntent.putExtra("createRoom", true);
                                        videoTalkIntent.putExtra("conf", conf);
                                        videoTalkIntent.putExtra("id2", id2);
                                        videoTalkIntent.putExtra("name", consultantBean.getName() + "");
                                        videoTalkIntent.putExtra("ho_id", consultantBean.getHos_name());
                                        videoTalkIntent.putExtra("cat_id", choiseId + "");
                                        videoTalkIntent.putExtra("choise_type", choType + "");
                                        startActivity(videoTalkIntent);
                                    }
                                } else {
                                    ToastUtil.showToast(getActivity(), "获取面诊师信息失败");
                                }
                            } else {
                                // On the earlier-consultation path, a jump is offered only if
                                // conf2 from getConf has a positive id. Otherwise nothing is
                                // shown.
                                if (conf2 != null && conf2.getId() > 0) {
                                    mPresenter.showRemindDialog3(getActivity(), "您已经咨询过本医院面诊师\n" + conf2.getName() + ",是否跳转", conf2.getId() + "");
                                }
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), "暂无法向改面诊师发起视频");
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), "该面诊师没有绑定用户");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "您不能对自己发起视频");
                }
            } else {
                //未支付
                if (pay_param != null) {
                    mPresenter.showRemindDialog(getActivity(), pay_param.getMassage(), pay_param.getOrder_sn());
                } else {
                    showToasts(getActivity(), "有订单未支付");
                }
            }
        } else {
            mPresenter.showRemindDialog2(getActivity(), "您还未实名!");
        }
    }

    @Override
    public void getPay(HomeConsultantPay bean) {
        // Only stored here. getIsConsult reads it on the unpaid path.
        pay_param = bean;

    }

    @Override
    public void video() {
        // Uses the entry saved by onItemCheckClickListener, so an item must have been tapped
        // first.
        mPresenter.getHomeDetailConsultant(bean.getId(), "1");
    }

    @Override
    public void onItemCheckClickListener(Object mData, int position) {
        super.onItemCheckClickListener(mData, position);
        bean = (ConsultLiveBean) mData;
        if (bean != null) {
            // Live state 1 opens the watch screen with the room number. Any other state, with live
            // and hospital data both present, plays the recorded video and passes the consultant
            // state or an empty string. Missing live or hospital data shows an error toast.
            if (bean.getLives() != null && bean.getHospital() != null && bean.getLives().getState() == 1) {
                startActivity(new Intent(getActivity(), VideoWatchActivity.class).
                        putExtra("sessionId", bean.getLives().getRoom_number()).
                        putExtra("pic", bean.getPic()).
                        putExtra("hos_id", bean.getHospital().getName()));
            } else if (bean.getLives() != null && bean.getHospital() != null) {
                VideoPlayActivity.actionStart(getActivity(), bean.getLives().getVideos() + "", bean.getPic(), bean.getHospital().getName(),
                        bean.getConsultant_info() != null ? bean.getConsultant_info().getState() + "" : "", bean);
            } else {
                ToastUtil.showToast(getContext(), "视频数据异常");

            }
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.iv_message: {
                startActivity(new Intent(getActivity(), ConsultFragment.class));
                break;
            }
            // The empty case falls through, so iv_message1 and head_iv_message1 both post the same
            // sticky "ChangeCity" string event.
            case R.id.iv_message1: {
            }
            case R.id.head_iv_message1: {
                EventBus.getDefault().postSticky("ChangeCity");
                break;
            }
            case R.id.iv_message2: {
                // Captures rl_all as a bitmap and opens the share dialog with it. If the capture
                // returns null, no dialog is shown.
                Bitmap bitmap = ShootUtils.shotView(rl_all);
                if (bitmap != null) {
                    new ShareDialog5(mActivity,
                            bitmap,
                            "直播咨询首页",
                            "",
                            6).show();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent12 messageEvent12) {
        if (messageEvent12 != null) {
            // Only the "getConsultFragment" code triggers a reload. getCode2 is sent in the city
            // position of the request in place of the label text.
            if ("getConsultFragment".equals(messageEvent12.getCode())) {
                // Resets the order, the page and the selected tab, then requests the list with an
                // empty category.
                order = 0;
                isRefeshing = true;
                mPageNum = 1;
                if (slidintablayout != null) {
                    slidintablayout.setCurrentTab(0);
                }
                mPresenter.getLiveList("" + mPageNum, messageEvent12.getCode2(),"");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1111, if the first result is not granted (0), storage, audio, camera
        // and phone-state permissions are requested again straight away.
        if (requestCode == 1111) {
            if (grantResults.length > 0 && grantResults[0] != 0) //0 表示已授权，其他值表示被拒绝
            {
                ActivityCompat.requestPermissions(getActivity(), new String[ ]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE}, 1111);
            }
        }
    }

    @Override
    public void getPays(RechargerQuestBean rechargerQuestBean) {
        if (rechargerQuestBean != null) {
            // Non-null recharge data is passed, with the host activity, to the presenter's wxPay.
            mPresenter.wxPay(rechargerQuestBean, getActivity());
        }
    }

    @Override
    public void getOppo(ArrayList<HomeConsultantOppo> consultantOppos) {

    }

    @Override
    public void getRoomInfo(RoomInfoReturn bean) {

    }
}
