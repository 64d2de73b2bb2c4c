/*
 * Drives the home screen: a list fragment whose header holds an image banner and a four-column
 * icon grid, with a body list filled from presenter callbacks. loadData asks HomePresenter for ad
 * and home data, and the IHomeView callbacks such as getAd, getHomeData2 and getCurrentCity push
 * the results into the two adapters and the city labels. Data that arrives through the sticky
 * WelcomeBean event is kept in fields, so initAdapter and initData can apply it if the views were
 * not built yet. Scrolling, pausing and resuming start and stop the banner timer and the
 * auto-scrolling lists inside HomeListAdapter2. City selection goes through ProvinceDialog and
 * returns through getCitys and getCurrCity.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.CityBean;
import com.renraro.unitedstatesmedicine.base.bean.WelcomeBean;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewIndexFragment;
import com.renraro.unitedstatesmedicine.base.myview.SecondService;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.myview.firstService;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.activity.ScoreIndexActivity;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.activity.YmHomeListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmZhuboListActivity;
import com.renraro.unitedstatesmedicine.home.adapter.HomeHosAdapter;
import com.renraro.unitedstatesmedicine.home.adapter.HomeListAdapter2;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent12;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.myview.IHomeClickEvent;
import com.renraro.unitedstatesmedicine.home.myview.ProvinceDialog;
import com.renraro.unitedstatesmedicine.home.presenter.HomePresenter;
import com.renraro.unitedstatesmedicine.home.view.IHomeView;
import com.renraro.unitedstatesmedicine.home.view.ProvinceEvent;
import com.renraro.unitedstatesmedicine.mine.activity.MineServiceListActivity;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own IHomeView for the presenter, its own click target behind
 * NoDoubleClickListener, and the ProvinceEvent and IHomeClickEvent callback for the city dialog
 * and the list sections.
 */
public class HomeFragment2 extends BaseRecyclerviewIndexFragment<HomePresenter> implements IHomeView, OnCheckDoubleClick,
        ProvinceEvent,IHomeClickEvent {

      private BottomBarLayout mBottomBarLayout;
      /**
       * True while the effect of a downward scroll is in place, so startAnim and stopAnim each run
       * once per change of scroll direction rather than on every onScrolled frame.
       */
      private boolean isStop;
      /**
       * Taken from MainActivity in initView and passed to the presenter's animation calls; it
       * stays null when the host is any other activity.
       */
      private View view;
    public LMBanners mLBanners;
    /**
     * Initial backing list for HomeListAdapter2 when that adapter is first created; later content
     * replaces it through setNewData.
     */
    private ArrayList<HomeHospitalBean> data = new ArrayList<>();
    private View head;
    /**
     * Starts empty and becomes the first data of the header grid's HomeHosAdapter.
     */
    private ArrayList<HomeHosBean> datas=new ArrayList<>();
    private ArrayList<HomeHospitalBean> no_more_data=new ArrayList<>();
    private RecyclerView rv_id_home;
    private HomeHosAdapter adapter;
    private ProvinceDialog dialog;
    private ProvinceDialog.Builder builder;
    /**
     * Province list from getCitys; every path that opens the city dialog requires it to be
     * non-empty and shows a toast otherwise.
     */
    private ArrayList<CityDataBean> citys = new ArrayList<>();

    private String[] names = {"定制医美", "3D设计", "0元变美", "女王特权", "丽人生活","美丽创业", "主播招聘", "娱乐精英"};
    private int[] res = {R.drawable.icon_dingzhi_ym, R.drawable.icon_3d_ym, R.drawable.icon_0yuan_ym,
            R.drawable.icon_nvwang_ym, R.drawable.icon_liren_ym, R.drawable.icon_chuangye_ym,
            R.drawable.icon_zhubo_ym,R.drawable.icon_yule_ym};
    private ArrayList<AdBean> ad=new ArrayList<>();
    private ArrayList<HomeHosBean> icon=new ArrayList<>();
    private String current_city;
    /**
     * Set once getCurrentCity has shown the location mismatch dialog, so onEvent2 does not show it
     * again.
     */
    boolean isOpen;
    /**
     * City from the location event; it is cleared after a mismatch dialog so the same value cannot
     * trigger the prompt twice.
     */
    private String location;
    /**
     * The handler and the single MyTask instance restart motion one second after scrolling stops;
     * reusing one task object lets removeCallbacks cancel a pending restart.
     */
    private Handler handler = new Handler();
    private MyTask task = new MyTask();
    private int isShow = 0;
    private String lat;
    private String lng;
    /**
     * Received with the ad data and passed on when ll_cart opens MineServiceListActivity.
     */
    private String qq;
    private String order;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, mActivity);
    }
  @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Registering here delivers sticky CityBean, WelcomeBean and String events at once on the
        // main thread, which may be before the adapters and banner exist; the handlers null-check
        // those views, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The bottom bar and the extra view exist only on MainActivity; on any other host both
        // fields stay null.
        if (mActivity instanceof MainActivity) {
            mBottomBarLayout = ((MainActivity) mActivity).mBottomBarLayout;
            view = ((MainActivity) mActivity).view;
        }
    }

    @Override
    public void initData() {
      super.initData();
        // Applies banner ads and icon data kept from an earlier WelcomeBean event; a null or empty
        // list leaves the current contents in place.
        if (ad!=null&&ad.size()>0){
            mPresenter.setHead(ad, mLBanners,mActivity,isConf);
        }
        if (icon!=null&&icon.size()>0){
            adapter.setNewData(icon);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts what onPause stops: the banner timer, the two auto-polling lists when their
        // isCan1 and isCan2 flags allow, the rv_dijia list, and the delayed handler messages.
        if (mLBanners != null) {
            mLBanners.startImageTimerTask();
        }
        if (mAdapter != null && ((HomeListAdapter2) mAdapter).autoPollRecyclerView != null && ((HomeListAdapter2) mAdapter).isCan1
                && !((HomeListAdapter2) mAdapter).autoPollRecyclerView.running) {
            ((HomeListAdapter2) mAdapter).autoPollRecyclerView.start();
        }
        if (mAdapter != null && ((HomeListAdapter2) mAdapter).rv_tuijian != null && ((HomeListAdapter2) mAdapter).isCan2
                && !((HomeListAdapter2) mAdapter).rv_tuijian.running) {
            ((HomeListAdapter2) mAdapter).rv_tuijian.start();
        }
        if (mAdapter != null && ((HomeListAdapter2) mAdapter).rv_dijia != null
                && !((HomeListAdapter2) mAdapter).rv_dijia.enableScroll) {
            ((HomeListAdapter2) mAdapter).rv_dijia.start();
        }

        // Messages 223 and 233 are queued five seconds out only when isCan3 or isCan4 is set;
        // onPause removes both, so a pause and resume does not leave duplicates queued.
        if (mAdapter != null && ((HomeListAdapter2) mAdapter).handler != null) {
            if (((HomeListAdapter2) mAdapter).isCan3) {
                ((HomeListAdapter2) mAdapter).handler.sendEmptyMessageDelayed(223, 5000);
            }
            if (((HomeListAdapter2) mAdapter).isCan4) {
                ((HomeListAdapter2) mAdapter).handler.sendEmptyMessageDelayed(233, 5000);
            }
        }
    }
    @Override
    public void loadData() {
        // Builds a presenter on demand when none is assigned, then fires two independent requests
        // whose results come back through the IHomeView callbacks.
        if (mPresenter == null) {
            mPresenter = new HomePresenter(this, mActivity);
        }
        mPresenter.getHomeAdData();
        mPresenter.getHomeData2();
    }

    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener wraps every header control, so all their clicks reach
        // onCheckDoubleClick; most controls exist twice, as a plain id and a 2 variant.
        listener = new NoDoubleClickListener(this);
        tv_location_city.setOnClickListener(listener);
        tv_location_city2.setOnClickListener(listener);
        tv_input_search_content.setOnClickListener(listener);
        tv_input_search_content2.setOnClickListener(listener);
        rl_title.setOnClickListener(listener);
        rl_title2.setOnClickListener(listener);
        tv_default_sort2.setOnClickListener(listener);
        iv_message.setOnClickListener(listener);
        iv_rote.setOnClickListener(listener);
        iv_rote2.setOnClickListener(listener);
        iv_message2.setOnClickListener(listener);
        ll_cart.setOnClickListener(listener);
        ll_cart2.setOnClickListener(listener);
        ll_id1.setOnClickListener(listener);
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, any pending restart is cancelled and a fresh one is
                // posted one second out, so flicks in quick succession do not restart motion
                // between them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 1000);
                } else {
                    // While the list is dragged or flinging, the auto-scrolling lists and the
                    // banner timer are stopped and any pending restart is dropped.
                    handler.removeCallbacks(task);
                    if (((HomeListAdapter2) mAdapter).autoPollRecyclerView != null
                            && ((HomeListAdapter2) mAdapter).isCan1) {
                        ((HomeListAdapter2) mAdapter).autoPollRecyclerView.stop();
                    }
                    if (((HomeListAdapter2) mAdapter).rv_tuijian != null && ((HomeListAdapter2) mAdapter).isCan2) {
                        ((HomeListAdapter2) mAdapter).rv_tuijian.stop();
                    }
                    if (((HomeListAdapter2) mAdapter).rv_dijia != null) {
                        ((HomeListAdapter2) mAdapter).rv_dijia.stop();
                    }
                    if (mLBanners != null) {
                        mLBanners.stopImageTimerTask();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fades the title bar in across the pixel value UIUtil.dip2px returns for 71: if
                // that is 142 and the scroll distance is 71, alpha is 71 / 142 = 0.5, and from 142
                // on it stays at 1.
                if (getDistance() >= UIUtil.dip2px(MyApplication._instance, 71)) {
                    rl_title.setAlpha(1);
                } else {
                    rl_title.setAlpha(getDistance() * 1.0f / (UIUtil.dip2px(MyApplication._instance, 71)));
                }
                // Any downward move (dy > 0) runs startAnim once; an upward move or a dy of zero
                // runs stopAnim once, with isStop recording which ran last.
                if (dy > 0) {
                    if (!isStop) {
                        isStop = true;
                        mPresenter.startAnim(mBottomBarLayout, view, ll_cart,ll_cart2);
                    }
                } else {
                    if (isStop) {
                        isStop = false;
                        mPresenter.stopAnim(mBottomBarLayout, view, ll_cart,ll_cart2);
                    }
                }
            }
        });

        // Handles taps on child views of the body sections: rl_content_dijia and tv_dingzhi_more
        // share a destination, tv_dingzhi_more3 and tv_dingzhi_more6 open the same list activity
        // with 0 and 1, and tv_dingzhi_more4 only shows a toast.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_content_dijia:
                    case R.id.tv_dingzhi_more:
                        //跳转到连接页
                        YmLianJiaListActivity.actionStart(mActivity);
                        break;
                    case R.id.tv_dingzhi_more3:
                        YmZhuboListActivity.actionStart(mActivity,0);
                        break;
                    case R.id.tv_dingzhi_more4:
                        showToasts(mActivity,"模块维护中,敬请期待!");
                        break;
                    case R.id.tv_dingzhi_more5:
                        YmChuangyeListActivity.actionStart(mActivity,0);
                        break;
                    case R.id.tv_dingzhi_more6:
                        YmZhuboListActivity.actionStart(mActivity,1);
                        break;
                    case R.id.tv_dingzhi_more8:
                        YmHomeListActivity.actionStart(mActivity);
                        break;
                    default:
                        break;
                }
            }
        });

        // Grid icon taps hand the bean's type to the presenter, which chooses the screen to open.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_id:
                        HomeHosBean part = (HomeHosBean) adapter.getData().get(position);
                        if (part!=null){
                            mPresenter.goToActivity(part.getType(),mActivity,HomeFragment2.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Estimates scroll distance by treating every row as tall as the first visible child: with
     * first visible position 0, a height of 300 and a decorated bottom at 200, it returns 1 * 300
     * - 200 = 100; the header is position 0.
     */
    private int getDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) myRecyclerView.getLayoutManager();
        View firstVisibleChild = myRecyclerView.getChildAt(0);
        int itemHeight = firstVisibleChild.getHeight();
        return (layoutManager.findFirstVisibleItemPosition() + 1) * itemHeight - layoutManager.getDecoratedBottom(firstVisibleChild);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The body adapter is created only when none exists, but the header is inflated, added and
        // wired on every call.
        if (mAdapter == null) {
            mAdapter = new HomeListAdapter2(mActivity, this, data);
        }
        head = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_head_layout2, null, false);
        mAdapter.addHeaderView(head);
        initHeadView(head);
        // Shows welcome rows that arrived before the adapter existed.
        if (hospitalBeen22!=null&&hospitalBeen22.size()>0&&mAdapter!=null){
            mAdapter.setNewData(hospitalBeen22);
        }
    }

    /**
     * Binds the banner and a four-column grid inside the header; the field adapter is this grid's
     * HomeHosAdapter, separate from the inherited mAdapter of the body list.
     */
    private void initHeadView(View head) {
        mLBanners = (LMBanners) head.findViewById(R.id.lm_Banner);
        rv_id_home=(RecyclerView)head.findViewById(R.id.rv_id_home);
        rv_id_home.setLayoutManager(new GridLayoutManager(mActivity,4));
        adapter=new HomeHosAdapter(mActivity,datas);
        rv_id_home.setAdapter(adapter);

    }

    @Override
    public void getCitys(ArrayList<CityDataBean> citys) {
        this.citys = citys;
    }

    @Override
    public void getCurrentCity(String current_city) {
        this.current_city = current_city;
        // A known city updates both labels and is posted as a sticky CityDataBean, so subscribers
        // that register later still receive it.
        if (!TextUtils.isEmpty(current_city)){
            tv_location_city.setText(current_city);
            tv_location_city2.setText(current_city);

            CityDataBean cityDataBean = new CityDataBean();
            cityDataBean.setName(current_city);
            EventBus.getDefault().postSticky(cityDataBean);

            // The prompt appears when the located city does not contain the current name: location
            // Hangzhou with current Beijing shows it, location Beijing City with current Beijing
            // does not; clearing location keeps onEvent2 from repeating it.
            if (!TextUtils.isEmpty(location) &&!location.contains(current_city)) {
                //手机定位城市和当前城市不一致
                mPresenter.showRemindDialog2(mActivity,location,current_city,lat,lng);
                isOpen = true;
                location = "";
            }else{
                isOpen = false;
            }
        }else{
            // With no current city both labels show the failure text and the dialog is shown
            // whatever location holds, including empty.
            tv_location_city.setText("定位失败");
            tv_location_city2.setText("定位失败");
            mPresenter.showRemindDialog2(mActivity,location,current_city,lat,lng);
            isOpen = true;
            location = "";
        }
    }
    /**
     * 获取医美广告位
     * @param adList
     */
    @Override
    public void getAd(ArrayList<AdBean> adList,boolean conf,String qq, ArrayList<HomeHosBean> hosList,
                      boolean startServices) {
        this.qq = qq;
        if (adList!=null&&adList.size()>0){
            mPresenter.setHead(adList, mLBanners,mActivity,conf);
        }
        if (hosList!=null&&hosList.size()>0){
            adapter.setNewData(hosList);
        }

        // Each of the two services is started only when ActivityManager does not already list it
        // as running.
        if (startServices){
            if (!isServiceRunning(mActivity, firstService.class.getName())) {
                Intent i = new Intent(mActivity, firstService.class);
                mActivity.startService(i);
            }
            if (!isServiceRunning(mActivity, SecondService.class.getName())) {
                Intent i = new Intent(mActivity, SecondService.class);
                mActivity.startService(i);
            }
        }
    }

    /**
     * Reports whether a service with the given fully qualified class name is among at most 300
     * running services from ActivityManager; it returns false when the system service cannot be
     * obtained or the list is empty.
     */
    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = null;
        try {
            activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Exception e) {
        }
        if (activityManager == null)
            return false;
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(300);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    private boolean isFirst;

    @Override
    public void getTokenError() {
        // Only the first token error in this fragment instance opens the login screen, because
        // nothing resets isFirst.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getQuestError(String info) {
        // Calls resetSwipe and leaves the list contents as they were.
        resetSwipe();
    }

    @Override
    public void getHomeData(ArrayList<HomeHospitalBean> hospitalBeen, String info) {
        // The hospital list passed here is not shown; only resetSwipe runs.
        resetSwipe();
    }

    /**
     * Section rows for the body adapter, emptied and rebuilt on each getHomeData2 result.
     */
    private ArrayList<HomeHospitalBean> hospitalBeen21 = new ArrayList<>();
    @Override
    public void getHomeData2(ArrayList<HomeBeanPart1> part1, ArrayList<HomeBeanPart3> part2,
                             ArrayList<HomeBeanPart3> part3, ArrayList<HomeBeanPart3> part33,
                             ArrayList<HomeBeanPart6> part6, ArrayList<HomeBeanPart2> part4,
                             ArrayList<HomeBeanPart2> part5) {
        if (hospitalBeen21!=null&&hospitalBeen21.size()>0){
            hospitalBeen21.clear();
        }
        // Of the eight indexes only 0, 1, 6 and 7 add a row, so the list always holds four rows in
        // this order: CONTENT with part1, type 3 with part4 and part5, type 8 with part6, then
        // FOOT.
        for (int i=0;i<8;i++){
            HomeHospitalBean hospitalBeen=new HomeHospitalBean();
            if (i==0){
                hospitalBeen.setType(HomeHospitalBean.CONTENT);
                hospitalBeen.setHospital(part1);
                hospitalBeen21.add(hospitalBeen);
            }
            else if (i==7){
                hospitalBeen.setType(HomeHospitalBean.FOOT);
                hospitalBeen21.add(hospitalBeen);
            }
            else if (i==1){
                hospitalBeen.setType(i+2);
                hospitalBeen.setCheap(part4);
                hospitalBeen.setCheap_project(part5);
                hospitalBeen21.add(hospitalBeen);
            }else if (i==6){
                hospitalBeen.setType(i+2);
                hospitalBeen.setConsultant(part6);
                hospitalBeen21.add(hospitalBeen);
            }
        }
        // Replaces whatever the body adapter held, including rows from the welcome event.
        mAdapter.setNewData(hospitalBeen21);
        resetSwipe();
    }

    @Override
    public void getCitysData(ArrayList<CityDataBean> citysData) {
        // City data reaches the dialog builder only after a dialog has been built at least once;
        // before that it is dropped.
        if (builder!=null) {
            builder.setCitysData(citysData);
        }
    }

    @Override
    public void getSwitchSucc(boolean isSucc) {
        // On success the list reloads from page one in refresh mode and a MessageEvent12 is posted
        // with the code getConsultFragment and the city label's text as its second code.
        if (isSucc) {
            isRefeshing = true;
            mPageNum = 1;
            loadData();
            EventBus.getDefault().post(new MessageEvent12().setCode("getConsultFragment").
                    setCode2(tv_location_city.getText().toString()));
        }else{
            Toast.makeText(mActivity,"切换城市失败!",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops every motion that onResume starts and removes both pending handler messages.
        if (mLBanners != null) {
            mLBanners.stopImageTimerTask();
        }
        if (mAdapter != null && ((HomeListAdapter2) mAdapter).autoPollRecyclerView != null) {
            ((HomeListAdapter2) mAdapter).autoPollRecyclerView.stop();
        }
        if (mAdapter != null && ((HomeListAdapter2) mAdapter).rv_tuijian != null) {
            ((HomeListAdapter2) mAdapter).rv_tuijian.stop();
        }
        if (mAdapter != null && ((HomeListAdapter2) mAdapter).rv_dijia != null) {
            ((HomeListAdapter2) mAdapter).rv_dijia.stop();
        }
        if (mAdapter != null && ((HomeListAdapter2) mAdapter).handler != null) {
            ((HomeListAdapter2) mAdapter).handler.removeMessages(223);
            ((HomeListAdapter2) mAdapter).handler.removeMessages(233);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLBanners != null) {
            mLBanners.clearImageTimerTask();
        }
        // Drops a pending MyTask so it cannot run after destruction, then unregisters from
        // EventBus to match initView.
        handler.removeCallbacks(task);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restarts motion after one idle second, using the same isCan1 and isCan2 checks as onResume,
     * while rv_dijia and the banner restart whenever they exist.
     */
    public class MyTask implements Runnable {
        @Override
        public void run() {
            if (((HomeListAdapter2) mAdapter).autoPollRecyclerView != null && ((HomeListAdapter2) mAdapter).isCan1) {
                ((HomeListAdapter2) mAdapter).autoPollRecyclerView.start();
            }
            if (((HomeListAdapter2) mAdapter).rv_tuijian != null && ((HomeListAdapter2) mAdapter).isCan2) {
                ((HomeListAdapter2) mAdapter).rv_tuijian.start();
            }
            if (((HomeListAdapter2) mAdapter).rv_dijia != null) {
                ((HomeListAdapter2) mAdapter).rv_dijia.start();
            }
            if (mLBanners != null) {
                mLBanners.startImageTimerTask();
            }
        }
    }

    @Override
    public void getHospitalList(ArrayList<SearchHospitalBean> data) {

    }

    private void startPropertyAnim(final ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Plain and 2 variants of each control share a case, and the city labels and both rotate
        // icons open the same province dialog.
        switch (v.getId()) {
            case R.id.tv_input_search_content:
            case R.id.tv_input_search_content2:
                //跳转到搜索页面
                SearchActivity.actionStart(mActivity);
                break;
            case R.id.tv_location_city:
            case R.id.tv_location_city2:
            case R.id.iv_rote:
            case R.id.iv_rote2:
                //弹出地址选择框
                if (citys != null && citys.size() > 0) {
                    builder = new ProvinceDialog.Builder(mActivity);
                    // Passes back the positions last reported through getCitys and getCurrCity,
                    // together with the title bar and rotate icon.
                    dialog = builder.create(citys, HomeFragment2.this,positon1,positon2,rl_title,iv_rote,true);
                    dialog.show();
                } else {
                    Toast.makeText(mActivity, "获取城市信息失败!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_message:
            case R.id.iv_message2:
                // Takes a picture of rl_all and opens the share dialog with it; if shotView
                // returns null nothing opens.
                Bitmap bitmap = ShootUtils.shotView(rl_all);
                if (bitmap != null) {
                    ShareDialog5 shareDialog = new ShareDialog5(mActivity, bitmap, "伊美女王首页", "", 5);
                    shareDialog.show();
                }
                break;
            case R.id.ll_cart:
                // ll_cart and ll_cart2 lead to different screens: the service list with qq, and
                // the score screen.
                MineServiceListActivity.actionStart(mActivity,qq);
                break;
            case R.id.ll_cart2:
                ScoreIndexActivity.actionStart(mActivity);
                break;
            case R.id.tv_default_sort2:
                order = "0";
                break;
            default:
                break;
        }
    }

    private int positon1 = 0;
    private int positon2 = 0;

    @Override
    public void getCitys(int id, int position, String flag) {
        // positon1 holds the position, which goes back into ProvinceDialog.create on the next open.
        // The id goes to the request as a string.
        positon1 = position;
        //选择省,获取省下的所有城市
        mPresenter.getCitys("" + id, flag);
    }

    /**
     * Stores the city position for the next dialog, updates both labels, posts the city as a
     * sticky event and asks the presenter to switch, whose outcome arrives in getSwitchSucc; the
     * dialog is dismissed even when cityData is null.
     */
    @Override
    public void getCurrCity(CityDataBean cityData, int positon2) {
        this.positon2 = positon2;
        if (cityData != null) {
            tv_location_city.setText(cityData.getName());
            tv_location_city2.setText(cityData.getName());
            EventBus.getDefault().postSticky(cityData);

            mPresenter.getSwitchCitys(cityData.getName());

        }

        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClickListener(Object item) {
        super.onItemClickListener(item);
        // Any non-null item opens the city dialog; nothing else in the item is read.
        HomeHospitalBean hospitalBean = (HomeHospitalBean) item;
        if (hospitalBean != null) {
            if (citys != null && citys.size() > 0) {
                builder = new ProvinceDialog.Builder(mActivity);
                dialog = builder.create(citys, HomeFragment2.this,positon1,positon2,rl_title,iv_rote,true);
                dialog.show();
            } else {
                Toast.makeText(mActivity, "获取城市信息失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {
        super.onItemCheckClickListener(object, position);
        HomeHospitalBean hospitalBean = (HomeHospitalBean) object;
        if (hospitalBean != null) {
            // The bean's id is sent to the detail screen as a string.
            HomeListDetailActivity2.actionStart(mActivity, ""+hospitalBean.getId());
        }
    }

    /**
     * 城市定位信息
     * @param cityBean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent2(CityBean cityBean) {
        // Keeps the located city and its coordinates for the mismatch prompt.
        if (cityBean != null) {
            location = cityBean.getCity();
            lat = cityBean.getLat();
            lng = cityBean.getLng();
        }

        if (!TextUtils.isEmpty(current_city)){
            // Prompts only when a current city is known and getCurrentCity has not already
            // prompted; if the location arrives before the current city, getCurrentCity makes the
            // check instead.
            if (!isOpen&&!TextUtils.isEmpty(location)&&!location.contains(current_city)) {
                //手机定位城市和当前城市不一致
                mPresenter.showRemindDialog2(mActivity,location,current_city,lat,lng);
            }
        }

        // Removing the sticky event stops it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(cityBean);
    }
    private ArrayList<HomeHospitalBean> hospitalBeen22;
    private boolean isConf;
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent3(WelcomeBean bean) {
        // Only events with code welcome_data are consumed; their data is kept in fields for
        // initAdapter and initData, and each target is updated now when it already exists.
        if (bean != null) {
            if ("welcome_data".equals(bean.getCode())) {
                hospitalBeen22 = bean.getHospitalBeen();
                ad = bean.getAd();
                isConf = bean.isConf();
                icon = bean.getIcon();
                // Removed before the views are updated, so later registrations do not receive the
                // same welcome data.
                EventBus.getDefault().removeStickyEvent(bean);
                if (hospitalBeen22!=null&&hospitalBeen22.size()>0&&mAdapter!=null){
                    mAdapter.setNewData(hospitalBeen22);
                }
                if (ad!=null&&ad.size()>0&&mLBanners!=null){
                    mPresenter.setHead(ad, mLBanners,mActivity,isConf);
                }
                if (icon!=null&&icon.size()>0&&adapter!=null){
                    adapter.setNewData(icon);
                }
            }
        }
    }

    /**
     * 切换城市信息
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent3( String event) {
        // A sticky ChangeCity string opens the same province dialog as tapping the city label.
        if (event.equals("ChangeCity")) {
            if (citys != null && citys.size() > 0) {
                builder = new ProvinceDialog.Builder(mActivity);
                dialog = builder.create(citys, HomeFragment2.this,positon1,positon2,rl_title,iv_rote,true);
                dialog.show();
            } else {
                Toast.makeText(mActivity, "获取城市信息失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void clickPart6(HomeBeanPart6 part) {
        if (part!=null){
            // The bean's id is sent to the list screen as a string.
            PhysiscansOppoListActivity.actionStart(mActivity,""+part.getId());
        }
    }

    @Override
    public void clickPart1(HomeBeanPart1 part) {
        if (part!=null){
            // Opens the same detail screen as onItemCheckClickListener, keyed by the part's id.
            HomeListDetailActivity2.actionStart(mActivity,""+part.getId());
        }
    }

    @Override
    public void clickPart2(HomeBeanPart2 part) {
        if (part!=null){
            // Uses the bean's ho_id, while clickPart22 uses its own id, for the same screen with
            // address and coordinates.
            YmLianJiaActivity.actionStart(mActivity,""+part.getHo_id(),part.getAddress(),part.getLat(),part.getLng());
        }
    }

    @Override
    public void clickPart22(HomeBeanPart2 part) {
        if (part!=null){
            // Same call as clickPart2 except that the bean's id is sent.
            YmLianJiaActivity.actionStart(mActivity,""+part.getId(),part.getAddress(),part.getLat(),part.getLng());
        }
    }

    @Override
    public void clickPart3(HomeBeanPart3 part,int type) {
        if (part!=null){
            // Forwards type as given, the id as a string and a fixed 0 as the last argument.
            YmChuangyeListActivity2.actionStart(mActivity,type,""+part.getId(),0);
        }
    }
}
