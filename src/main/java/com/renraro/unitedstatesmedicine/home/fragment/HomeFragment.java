/*
 * Runs the home screen: a banner header, a paged and sortable list of hospital entries, and a
 * province/city picker. Network work goes through HomePresenter, and results come back through the
 * IHomeView callbacks. These callbacks update the banner, the city labels and the list. The fields
 * order, mPageNum and the base class's isRefeshing/isLoadMoreing flags decide what is requested
 * and whether a result replaces or extends the list. A location posted as a sticky CityBean is
 * compared with the server's current city, and the user is prompted when they differ. City picks
 * made in the dialog come back through the ProvinceEvent methods, trigger a city switch, and then
 * reload the first page.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.CityBean;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewIndexFragment;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.ScoreIndexActivity;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity;
import com.renraro.unitedstatesmedicine.home.adapter.HomeListAdapter;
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
import com.renraro.unitedstatesmedicine.home.myview.ProvinceDialog;
import com.renraro.unitedstatesmedicine.home.presenter.HomePresenter;
import com.renraro.unitedstatesmedicine.home.view.IHomeView;
import com.renraro.unitedstatesmedicine.home.view.ProvinceEvent;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.shopping.myview.QQServiceYUtils;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the single click target behind NoDoubleClickListener, and as
 * the object handed to ProvinceDialog.Builder.create as its event target.
 */
public class HomeFragment extends BaseRecyclerviewIndexFragment<HomePresenter> implements IHomeView, OnCheckDoubleClick, ProvinceEvent {
    private View head;
    public LMBanners mLBanners;
    /**
     * Customer-service number from getAd; the ll_cart click builds a QQ chat link from it and
     * shows a toast when it is empty.
     */
    private String qq;

    /**
     * Underline markers under the sort tabs: orders 1 to 4 each show one marker, and order 0 hides
     * all four.
     */
    private View view_zhi;
    private View view_case;
    private View view_comment;
    private View view_yuyue;

    public TextView tv_default_sort2;
    public TextView tv_hot_sort2;
    public TextView tv_sale_sort2;
    public TextView tv_sale_sort3;
    public TextView tv_sale_sort4;
    private LinearLayout ll_id;
    /**
     * Initial backing list for HomeListAdapter; refreshes later swap in the presenter's list via
     * setNewData.
     */
    private ArrayList<HomeHospitalBean> data = new ArrayList<>();
    /**
     * Reused one-element list holding a marker bean of type HEAD (empty refresh) or FOOT (no more
     * pages), so the adapter can render those states.
     */
    private ArrayList<HomeHospitalBean> no_more_data = new ArrayList<>();
    /**
     * Rebuilt each time the picker opens; kept so getCitysData can push the second-level city list
     * into the open dialog.
     */
    private ProvinceDialog.Builder builder;
    private ProvinceDialog dialog;
    /**
     * Province list from the presenter; while it is null or empty the picker does not open and a
     * toast is shown.
     */
    private ArrayList<CityDataBean> citys = new ArrayList<>();
    private int isShow = 0;
    /**
     * Sort key sent as the first argument of getHomeData, "0" to "4" once a tab is tapped; it is
     * still null on the first load.
     */
    private String order;
    private String lat;
    private String lng;
    /**
     * Device location from the sticky CityBean; reset to "" after the mismatch prompt from
     * getCurrentCity, so that prompt is not raised again from there.
     */
    private String location;
    /**
     * True once getCurrentCity has shown the city-mismatch prompt; onEvent2 checks it so the
     * prompt is not repeated.
     */
    boolean isOpen;
    private String current_city;
    /**
     * Last picked province and city indices, passed back into the dialog so it reopens on the
     * previous choice.
     */
    private int positon1,positon2;
    /**
     * Makes a token error send the user to login at most once per fragment instance.
     */
    private boolean isFirst;

    private boolean isStop;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, mActivity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registered here and unregistered in onDestroy; because onEvent2 is sticky, a CityBean
        // posted before registration is still delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-play starts here and stops in onPause, so it only runs while the fragment is
        // resumed.
        if (mLBanners != null) {
            mLBanners.startImageTimerTask();
        }
    }

    @Override
    public void loadData() {
        // Rebuilt if missing so the two requests below never run on a null presenter.
        if (mPresenter == null) {
            mPresenter = new HomePresenter(this, mActivity);
        }
        //请求首页Banner和广告数据
        mPresenter.getHomeAdData();
        // Banner data and list data are requested independently and arrive in getAd and
        // getHomeData in whichever order the presenter delivers them.
        mPresenter.getHomeData(order, mPageNum + "");
    }

    @Override
    public void initListener() {
        super.initListener();
        // All clickable views share one listener, which forwards to onCheckDoubleClick where the
        // view id selects the action.
        listener = new NoDoubleClickListener(this);
        tv_location_city.setOnClickListener(listener);
        tv_location_city2.setOnClickListener(listener);
        tv_input_search_content.setOnClickListener(listener);
        tv_default_sort2.setOnClickListener(listener);
        tv_hot_sort2.setOnClickListener(listener);
        tv_hot_sort.setOnClickListener(listener);
        tv_sale_sort2.setOnClickListener(listener);
        tv_sale_sort21.setOnClickListener(listener);
        tv_sale_sort3.setOnClickListener(listener);
        tv_sale_sort22.setOnClickListener(listener);
        tv_sale_sort4.setOnClickListener(listener);
        tv_sale_sort23.setOnClickListener(listener);
        iv_message.setOnClickListener(listener);
        ll_cart.setOnClickListener(listener);
        ll_cart2.setOnClickListener(listener);
        ll_id1.setOnClickListener(listener);
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 标题栏随滚动距离渐显
                if (getDistance() >= UIUtil.dip2px(MyApplication._instance, 71)) {
                    rl_title.setAlpha(1);
                } else {
                    rl_title.setAlpha(((1.0f * getDistance()) / UIUtil.dip2px(MyApplication._instance, 71)));
                }
            }
        });

    }

    /**
     * 计算列表已滚动的距离
     */
    private int getDistance() {
        // Estimates the scroll offset by assuming every item above is as tall as the first visible
        // child; it needs a LinearLayoutManager and at least one attached child.
        LinearLayoutManager layoutManager = (LinearLayoutManager) myRecyclerView.getLayoutManager();
        View firstVisibleChildView = myRecyclerView.getChildAt(0);
        int itemHeight = firstVisibleChildView.getHeight();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Example: item height 200px, first visible position 2, that child's decorated bottom at
        // 150px gives (2+1)*200-150 = 450px; the header counts as position 0.
        return (firstVisibleItemPosition + 1) * itemHeight - layoutManager.getDecoratedBottom(firstVisibleChildView);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is created only once, but the header is inflated, added and bound on every
        // call.
        if (mAdapter == null) {
            mAdapter = new HomeListAdapter(mActivity, this, data);
        }
        head = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_head_layout, null, false);
        mAdapter.addHeaderView(head);
        // The header's sort tabs and markers stay null until this runs, and initListener sets
        // listeners on them.
        initHeadView(head);
    }

    /**
     * Highlights tv and tv4, which are the header and floating-bar copies of the chosen tab. It
     * sets the other six tabs to normal, hides ll_id1 and the base view, and then reloads page 1
     * with the current order.
     */
    public void setColor(TextView tv,TextView tv1,TextView tv2,TextView tv3,TextView tv4,TextView tv5,TextView tv6,TextView tv7) {
        tv.setTextAppearance(MyApplication.getContext(), R.style.BlueText);
        tv1.setTextAppearance(MyApplication.getContext(), R.style.normal);
        tv2.setTextAppearance(MyApplication.getContext(), R.style.normal);
        tv3.setTextAppearance(MyApplication.getContext(), R.style.normal);
        tv4.setTextAppearance(MyApplication.getContext(), R.style.BlueText);
        tv5.setTextAppearance(MyApplication.getContext(), R.style.normal);
        tv6.setTextAppearance(MyApplication.getContext(), R.style.normal);
        tv7.setTextAppearance(MyApplication.getContext(), R.style.normal);
        isStop=false;
        ll_id1.setVisibility(View.GONE);
        this.view.setVisibility(View.GONE);
        // With isRefeshing set, the response in getHomeData replaces the list instead of appending
        // to it.
        isRefeshing = true;
        mPageNum = 1;
        mPresenter.getHomeData(order,  mPageNum + "");
    }

    private void initHeadView(View view) {
        mLBanners = (LMBanners) view.findViewById(R.id.lm_Banner);
        tv_default_sort2 = (TextView) view.findViewById(R.id.tv_default_sort2);
        // Only the default tab gets an initial colour; the others keep their layout styling until
        // a tab is tapped.
        tv_default_sort2.setTextColor(getResources().getColor(R.color.global_33333333));
        tv_hot_sort2 = (TextView) view.findViewById(R.id.tv_hot_sort2);
        tv_sale_sort2 = (TextView) view.findViewById(R.id.tv_sale_sort2);
        tv_sale_sort3 = (TextView) view.findViewById(R.id.tv_sale_sort3);
        tv_sale_sort4 = (TextView) view.findViewById(R.id.tv_sale_sort4);
        ll_id=view.findViewById(R.id.ll_id);
        view_zhi=view.findViewById(R.id.view_zhi);
        view_case=view.findViewById(R.id.view_case);
        view_comment=view.findViewById(R.id.view_comment);
        view_yuyue=view.findViewById(R.id.view_yuyuee);
    }


    @Override
    public void getCitys(ArrayList<CityDataBean> citys) {
        // Replaces the province list wholesale; a null list is tolerated because every use checks
        // for null and size first.
        this.citys = citys;
    }

    /**
     * Shows the server's current city and prompts to switch when the device location does not
     * contain it. For example, location "Shanghai City" with current city "Shanghai" gives no
     * prompt. An empty current city shows "定位失败" and always prompts.
     */
    @Override
    public void getCurrentCity(String current_city) {
        this.current_city=current_city;
        if(!TextUtils.isEmpty(current_city)) {
            tv_location_city.setText(current_city);
            tv_location_city2.setText(current_city);
            if (!TextUtils.isEmpty(location) && !location.contains(current_city)) {
                mPresenter.showRemindDialog2(mActivity, location, current_city, lat, lng);
                isOpen = true;
                location = "";
            } else {
                isOpen = false;
            }
        } else{
            tv_location_city.setText("定位失败");
            tv_location_city2.setText("定位失败");
            // This prompt is raised even when location is still empty, because no sticky CityBean
            // has arrived yet.
            mPresenter.showRemindDialog2(mActivity, location, current_city, lat, lng);
            isOpen = true;
            location = "";
        }

    }

    @Override
    public void getAd(ArrayList<AdBean> data, boolean showBanner, String qq, ArrayList<HomeHosBean> hosList,boolean isResident) {
        this.qq = qq;
        // The banner is only rebuilt for a non-empty ad list; otherwise it keeps its previous
        // slides.
        if (data != null && data.size() > 0) {
            mPresenter.setHead(data, mLBanners, mActivity, showBanner);
        }
    }

    @Override
    public void getTokenError() {
        if (!isFirst){
            isFirst=true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getQuestError(String msg) {
        // A failed request only stops the refresh and load-more indicators; the list and page
        // number are left as they were.
        resetSwipe();
    }

    @Override
    public void getHomeData(ArrayList<HomeHospitalBean> data, String msg) {
        //下拉刷新
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                ll_id.setVisibility(View.VISIBLE);
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
                myRecyclerView.scrollToPosition(0);
            } else {
                ll_id.setVisibility(View.VISIBLE);
                // Cleared so the marker list always holds exactly one bean, whichever state it
                // last showed.
                if (no_more_data != null && no_more_data.size() > 0){
                    no_more_data.clear();
                }
                HomeHospitalBean bean = new HomeHospitalBean();
                bean.setType(HomeHospitalBean.HEAD);
                no_more_data.add(bean);
                mAdapter.setNewData(no_more_data);
            }
        }
        //上拉加载更多
        if (isLoadMoreing) {
            ll_id.setVisibility(View.VISIBLE);
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {
                if (no_more_data != null && no_more_data.size() > 0){
                    no_more_data.clear();
                }
                HomeHospitalBean bean = new HomeHospitalBean();
                bean.setType(HomeHospitalBean.FOOT);
                no_more_data.add(bean);
                // After an empty refresh the adapter already holds no_more_data itself, so it is
                // only redrawn rather than appended to itself.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            // The page advances after every load-more response, including the empty one that ends
            // paging.
            mPageNum++;
        }
        resetSwipe();
    }

    @Override
    public void getCitysData(ArrayList<CityDataBean> cityDataBeans) {
        // The city list only goes to a dialog built by a picker tap; if no picker has been opened
        // yet, the list is dropped.
        if (builder != null){
            builder.setCitysData(cityDataBeans);
        }
    }

    @Override
    public void getSwitchSucc(boolean isSucc) {
        // After a successful switch, the list reloads from page 1 and a MessageEvent12 with code
        // "getConsultFragment" is posted for other subscribers.
        if (isSucc){
            isRefeshing = true;
            mPageNum = 1;
            loadData();
            EventBus.getDefault().post(new MessageEvent12().setCode("getConsultFragment"));
        }else{
            Toast.makeText(mActivity,"切换城市失败!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLBanners != null) {
            mLBanners.stopImageTimerTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLBanners != null) {
            mLBanners.clearImageTimerTask();
        }
        EventBus.getDefault().unregister(this);
    }

    private void startPropertyAnim(ImageView imageView) {
        // Rotates from 0 to 180 degrees over 500 ms; each call restarts at 0 rather than
        // continuing from the current angle.
        ObjectAnimator animator= ObjectAnimator.ofFloat(imageView,"rotation",0f,180f);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                // Shares a screenshot of rl_all; a null bitmap means no dialog opens.
                Bitmap mBitmap = ShootUtils.shotView(rl_all);
                if (mBitmap != null) {
                    new ShareDialog5(mActivity, mBitmap, "伊美女王首页", "", 5).show();
                }
                break;
            case R.id.ll_cart:
                //判断是否安装qq客户端
                if (QQServiceYUtils.isQQClientAvailable(mActivity)) {
                    if (!TextUtils.isEmpty(qq)) {
                        // The chat link needs the QQ client installed and a non-empty number; it
                        // is only started if some app resolves the intent.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (QQServiceYUtils.isValidIntent(mActivity, intent)) {
                            startActivity(intent);
                        }
                    }else {
                        showToasts(mActivity,"客服信息不存在");
                    }
                } else {
                    Toast.makeText(mActivity, "请安装qq客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_cart2:
                ScoreIndexActivity.actionStart(mActivity);
                break;
            case R.id.tv_location_city:
            case R.id.tv_location_city2:
                // This opens the same picker as onItemClickListener, seeded with the remembered
                // indices so the previous choice is preselected.
                if (citys != null && citys.size() > 0) {
                    builder=new ProvinceDialog.Builder(mActivity);
                    dialog =builder.create(citys,this,positon1,positon2,rl_title,iv_rote,true);
                    dialog.show();
                } else {
                    Toast.makeText(mActivity,"获取城市信息失败!",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_input_search_content:
                SearchActivity.actionStart(mActivity);
                break;
            // setColor reloads from page 1 with order 0; the hot tabs it highlights are then set back,
            // so no sort tab stays highlighted.
            case R.id.tv_default_sort2:
                order="0";
                view_zhi.setVisibility(View.GONE);
                view_case.setVisibility(View.GONE);
                view_comment.setVisibility(View.GONE);
                view_yuyue.setVisibility(View.GONE);
                setColor(tv_hot_sort2,tv_sale_sort2,tv_sale_sort3,tv_sale_sort4,tv_hot_sort,tv_sale_sort21,tv_sale_sort22,tv_sale_sort23);
                tv_hot_sort2.setTextAppearance(MyApplication.getContext(), R.style.normal);
                tv_hot_sort.setTextAppearance(MyApplication.getContext(), R.style.normal);
                break;
            case R.id.tv_hot_sort2:
            case R.id.tv_hot_sort:
                // Hot order "1" shows the view_zhi marker and highlights both hot tabs through
                // setColor.
                order="1";
                view_zhi.setVisibility(View.VISIBLE);
                view_case.setVisibility(View.GONE);
                view_comment.setVisibility(View.GONE);
                view_yuyue.setVisibility(View.GONE);
                setColor(tv_hot_sort2,tv_sale_sort2,tv_sale_sort3,tv_sale_sort4,tv_hot_sort,tv_sale_sort21,tv_sale_sort22,tv_sale_sort23);
                break;
            case R.id.tv_sale_sort2:
            case R.id.tv_sale_sort21:
                view_zhi.setVisibility(View.GONE);
                view_case.setVisibility(View.GONE);
                view_comment.setVisibility(View.GONE);
                view_yuyue.setVisibility(View.VISIBLE);
                // Order "2" shows the view_yuyue marker.
                order = "2";
                setColor(tv_sale_sort2,tv_hot_sort2,tv_sale_sort3,tv_sale_sort4,tv_sale_sort21,tv_hot_sort,tv_sale_sort22,tv_sale_sort23);
                break;
            case R.id.tv_sale_sort3:
            case R.id.tv_sale_sort22:
                view_zhi.setVisibility(View.GONE);
                view_case.setVisibility(View.GONE);
                view_comment.setVisibility(View.VISIBLE);
                view_yuyue.setVisibility(View.GONE);
                // Order "3" shows the view_comment marker.
                order = "3";
                setColor(tv_sale_sort3,tv_hot_sort2,tv_sale_sort2,tv_sale_sort4,tv_sale_sort22,tv_hot_sort,tv_sale_sort21,tv_sale_sort23);
                break;
            case R.id.tv_sale_sort4:
            case R.id.tv_sale_sort23:
                view_zhi.setVisibility(View.GONE);
                view_case.setVisibility(View.VISIBLE);
                view_comment.setVisibility(View.GONE);
                view_yuyue.setVisibility(View.GONE);
                // Order "4" shows the view_case marker.
                order = "4";
                setColor(tv_sale_sort4,tv_hot_sort2,tv_sale_sort2,tv_sale_sort3,tv_sale_sort23,tv_hot_sort,tv_sale_sort21,tv_sale_sort22);
                break;
            default:
                break;
        }
    }


    @Override
    public void getCitys(int id,int positon1, String flag) {
        this.positon1=positon1;
        mPresenter.getCitys("" + id,flag);
    }

    @Override
    public void getCurrCity(CityDataBean currCity,int positon2) {
        this.positon2=positon2;
        if (currCity != null) {
            tv_location_city.setText(currCity.getName());
            tv_location_city2.setText(currCity.getName());
            mPresenter.getSwitchCitys(currCity.getName());
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClickListener(Object o) {
        super.onItemClickListener(o);
        HomeHospitalBean bean = (HomeHospitalBean) o;
        if (bean != null) {
            if (citys != null && citys.size() > 0) {
                builder=new ProvinceDialog.Builder(mActivity);
                dialog =builder.create(citys,this,positon1,positon2,rl_title,iv_rote,true);
                dialog.show();
            } else {
                Toast.makeText(mActivity,"获取城市信息失败!",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemCheckClickListener(Object o, int positon) {
        super.onItemCheckClickListener(o, positon);
        HomeHospitalBean bean = (HomeHospitalBean) o;
        if (bean != null) {
            // The detail screen is opened with the bean's id passed as a string.
            HomeListDetailActivity2.actionStart(mActivity,""+bean.getId());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent2(CityBean cityBean) {
        if (cityBean != null) {
            location = cityBean.getCity();
            lat = cityBean.getLat();
            lng = cityBean.getLng();
        }
        if (!TextUtils.isEmpty(current_city) && !isOpen && !TextUtils.isEmpty(location) && !location.contains(current_city)){
            mPresenter.showRemindDialog2(mActivity,location,current_city,lat,lng);
        }
        EventBus.getDefault().removeStickyEvent(cityBean);
    }

    @Override
    public void getHomeData2(ArrayList<HomeBeanPart1> part1List, ArrayList<HomeBeanPart3> part3List, ArrayList<HomeBeanPart3> part3List2, ArrayList<HomeBeanPart3> part3List3, ArrayList<HomeBeanPart6> part4List, ArrayList<HomeBeanPart2> part5List, ArrayList<HomeBeanPart2> part6List) {

    }

    @Override
    public void getHospitalList(ArrayList<SearchHospitalBean> data) {

    }
}
