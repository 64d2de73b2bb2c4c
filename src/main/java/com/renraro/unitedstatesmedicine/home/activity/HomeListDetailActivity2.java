/*
 * Shows an institution's detail page, where one inflated header view (profile, counts, map link,
 * doctors, consultants and a comment box) sits above a paged list of user comments held by
 * JudgeAdapter3. loadData asks DetailPresenter for the institution detail and comment page
 * mPageNum, and the presenter answers through the IHomeDetailView callbacks (getHospital,
 * getDoctor, getConsultant, getNumber, getList and others), which fill the header widgets and the
 * comment adapter. Clicks pass through one NoDoubleClickListener into onCheckDoubleClick. EventBus
 * events either reload the comments from page 1 or replace the comment at currentPosition.
 * initHeadView must bind the header widgets before initListener attaches listeners to them.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity3;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.adapter.DoctorAdapter;
import com.renraro.unitedstatesmedicine.home.adapter.JudgeAdapter3;
import com.renraro.unitedstatesmedicine.home.adapter.MyConsultantAdapter;
import com.renraro.unitedstatesmedicine.home.bean.ConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.DoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeCaseBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;
import com.renraro.unitedstatesmedicine.home.bean.JudgeCommentBean;
import com.renraro.unitedstatesmedicine.home.bean.LocationCircles;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.NumberBean;
import com.renraro.unitedstatesmedicine.home.bean.YmHosCommentBean;
import com.renraro.unitedstatesmedicine.home.myview.ExpandTextView;
import com.renraro.unitedstatesmedicine.home.myview.LocationDialog;
import com.renraro.unitedstatesmedicine.home.presenter.DetailPresenter;
import com.renraro.unitedstatesmedicine.home.view.IHomeDetailView;
import com.renraro.unitedstatesmedicine.home.view.RepalyEvent;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.jaldabex.mycommonlibrary.banners.utils.ScreenUtils;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.view.CircleImageView;
import com.jaldabex.mycommonlibrary.view.MyListView;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 机构详情
 */
public class HomeListDetailActivity2 extends BaseRecyclerViewActivity3<DetailPresenter> implements
        IHomeDetailView, GeocodeSearch.OnGeocodeSearchListener,
        IAdapter, RepalyEvent {

    //定位信息
    private double lat;//纬度
    /**
     * lat and lng are filled from the first match in onGeocodeSearched and are then sent to the
     * presenter as strings.
     */
    private double lng;//经度
    /**
     * A new GeocodeSearch is created on every call to GeocodeSearch(), with this activity
     * registered as its result listener.
     */
    private GeocodeSearch geocodeSearch;
    // 地图
    private MapView mapView;
    private AMap aMap;

    /**
     * Data position of the comment last opened for detail; the "ym_hos" MessageEvent replaces the
     * row at this position.
     */
    private int currentPosition;

    /**
     * Header view inflated in initAdapter; every header widget below is looked up inside it.
     */
    private View view;
    private String id;
    private HomeHospitalBean bean;
    /**
     * The comment whose like icon was last tapped; getFavorSucc and getFavorCancelSucc update its
     * is_like flag.
     */
    private JudgeBean bean2;

    private CircleImageView iv_head;
    private ImageView iv_bac;
    private ImageView iv_comment;
    private TextView tv_name;
    private TextView tv_comment;
    private TextView tv_comment_remind;
    private ExpandTextView tv_des;
    private TextView tv_count;
    private LinearLayout ll_all;
    private TextView tv_jigou_name4;
    private LinearLayout ll_comment;
    private EditText et_name;
    private TextView tv_submit;
    private TextView tv_count2;
    private RatingBarView ratingBarView;
    private TextView tv_yuyue;
    private TextView tv_doctor;
    private TextView tv_case;
    private TextView consult;
    private TextView tv_total;
    private TextView tv_total2;
    private MyListView lv_guwen;
    private RecyclerView recyclerView;
    private RelativeLayout rl_location;
    private RelativeLayout rl_location2;

    private LinearLayout ll_doctor;
    private TextView tv_location;
    /**
     * Like icon of the tapped comment row, looked up again on each tap so the favor callbacks can
     * swap its drawable.
     */
    private ImageView iv_like;
    /**
     * Institution name from getHospital, used in both share texts.
     */
    private String name2;

    LocationDialog dialog1;

    /**
     * Starting backing list for the horizontal doctor adapter; getDoctor replaces it via
     * setNewData.
     */
    private ArrayList<DoctorBean> data = new ArrayList<>();
    private DoctorAdapter adapter2;
    /**
     * Becomes true on the first token error, so later token errors do not open the login screen
     * again.
     */
    private boolean isFirst;
    private MyConsultantAdapter adapter;

    /**
     * Set by getHospital; only when true does tapping tv_jigou_name4 open the institution comment
     * page.
     */
    private boolean isReal;

    /**
     * Starting backing list for the comment adapter, created once in initAdapter.
     */
    private ArrayList<JudgeBean> data2 = new ArrayList<>();
    private boolean isFavor;

    private ArrayList<HomeCaseBean> datas = new ArrayList<>();
    private ArrayList<HomeCaseBean> no_more = new ArrayList<>();
    private String icon_url;
    private String id_hos;
    private String des;
    private TextView tv_look_index_show;
    /**
     * show_id is positive only when there is a show page to open; is_self picks the flag passed to
     * ShowIndexActivity (inverted).
     */
    private long show_id;
    private boolean is_self;
    /**
     * Coordinates as strings, forwarded to LocationActivity; they stay "0.00" until getHospital
     * overwrites them.
     */
    private String lat2="0.00";
    private String lng2="0.00";

    /**
     * Holds exactly one FOOT-type JudgeBean, because it is cleared before each add. It becomes the
     * whole adapter list when a refresh returns nothing, and is appended as a footer when paging
     * runs out.
     */
    private ArrayList<JudgeBean> no_more_data = new ArrayList<>();

    /**
     * Data position of the comment waiting for delete confirmation; getCommentDelete removes that
     * position.
     */
    private int deletePosition;

    @Override
    protected DetailPresenter createPresenter() {

        return new DetailPresenter(this, this);
    }


    /**
     * The id travels under the "channelCode" extra, which initView reads back into the id field.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, HomeListDetailActivity2.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        super.loadData();

        // Both requests use the id from the intent; the comment page number is sent as a string.
        mPresenter.getHomeDetail(id);

        mPresenter.getCheapComment(id, mPageNum + "");

    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        if (mAdapter == null) {
            // The adapter is created only when the base class has not already set mAdapter.
            mAdapter = new JudgeAdapter3(this, data2, this);
        }
        // Inflated with a null parent and added as the adapter header, so it scrolls with the
        // comments and takes adapter position 0 in the RecyclerView.
        view = LayoutInflater.from(this).inflate(R.layout.activity_home_detail_layout, null, false);
        mAdapter.addHeaderView(view);
        initHeadView(view);
    }

    private void initHeadView(View view) {
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        iv_bac = (ImageView) view.findViewById(R.id.iv_bac);
        iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_des = (ExpandTextView) view.findViewById(R.id.etv);
        tv_comment_remind = (TextView) view.findViewById(R.id.tv_comment_remind);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        tv_jigou_name4 = (TextView) view.findViewById(R.id.tv_jigou_name4);
        ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        et_name = (EditText) view.findViewById(R.id.et_name);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_count2 = (TextView) view.findViewById(R.id.tv_count2);
        tv_look_index_show = (TextView) view.findViewById(R.id.tv_look_index_show);
        tv_yuyue = (TextView) view.findViewById(R.id.tv_yuyue);
        tv_doctor = (TextView) view.findViewById(R.id.tv_doctor);
        tv_case = (TextView) view.findViewById(R.id.tv_case);
        consult = (TextView) view.findViewById(R.id.tv_consult);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        tv_total2 = (TextView) view.findViewById(R.id.tv_total2);
        tv_location = (TextView) view.findViewById(R.id.tv_location);

        // Screen width minus 27dp is given to ExpandTextView as its text width, and the text
        // collapses to two lines.
        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        int width = m.widthPixels;

        tv_des.initWidth(width - ScreenUtils.dip2px(this, 27));
        tv_des.setMaxLines(2);

        ratingBarView = (RatingBarView) view.findViewById(R.id.rb_count);
        // Not clickable, so the star rating only displays the institution's score.
        ratingBarView.setClickable(false);

        lv_guwen = (MyListView) view.findViewById(R.id.lv_guwen);
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_yishi);
        rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
        rl_location2 = (RelativeLayout) view.findViewById(R.id.rl_location2);
        ll_doctor = (LinearLayout) view.findViewById(R.id.ll_doctor);

        // The activity is the IAdapter callback target. onItemCheckClickListener treats items as
        // DoctorBean and onItemDeleteClickListener treats them as ConsultantBean.
        adapter = new MyConsultantAdapter(this, this);

        lv_guwen.setAdapter(adapter);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so any base-class code run from it already sees these flags.
        isFull = true;
        isWhite=true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        //注册广播
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // This id drives loadData, comment submission and the rl_location2 link.
        id = intent.getStringExtra("channelCode");

        iv_right.setImageResource(R.drawable.icon_setting_share);
        iv_right_alpha.setImageResource(R.drawable.icon_setting_share);

        // Dismissed later by getNumber, getCase, getList, getQuestError or getTokenError.
        showProgressDialog(this);


    }

    @Override
    public void initListener() {
        super.initListener();
        // One double-click-guarded listener is shared by all header and title-bar views and routes
        // into onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        rl_location.setOnClickListener(listener);
        tv_look_index_show.setOnClickListener(listener);
        rl_location2.setOnClickListener(listener);
        tv_submit.setOnClickListener(listener);
        iv_comment.setOnClickListener(listener);
        tv_comment.setOnClickListener(listener);
        iv_head.setOnClickListener(listener);
        ll_doctor.setOnClickListener(listener);
        iv_left.setOnClickListener(listener);
        iv_left_alpha.setOnClickListener(listener);
        iv_right.setOnClickListener(listener);
        tv_jigou_name4.setOnClickListener(listener);
        iv_right_alpha.setOnClickListener(listener);

        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The title bar fades in over the first 71dp of scroll. For example, at density 2
                // the limit is 142px, so a 71px scroll gives alpha 0.5 and anything from 142px up
                // gives 1.0.
                if (getDistance() >= UIUtil.dip2px(MyApplication._instance, 71)) {
                    rl_alpha.setAlpha(1.0f);
                } else {
                    rl_alpha.setAlpha(getDistance() * 1.0f / UIUtil.dip2px(MyApplication._instance, 71));

                }
            }
        });


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JudgeBean bean;
                switch (view.getId()) {

                    case R.id.iv_favors:
                        // The clicked comment is kept in bean2 for the favor callbacks. Its icon
                        // is looked up at position + 1 because the header takes RecyclerView
                        // position 0 while position indexes the data list.
                        bean2 = (JudgeBean) mAdapter.getData().get(position);
                        if (bean2 != null) {
                            iv_like = (ImageView) mAdapter.getViewByPosition(myRecyclerView, position + 1, R.id.iv_favors);

                            // An already liked comment sends a cancel request; otherwise a like
                            // request is sent. The icon changes only when the callback arrives.
                            if (bean2.isIs_like()) {
                                mPresenter.getShowFavorCancel(bean2.getId() + "");
                            } else {
                                mPresenter.getShowFavor(bean2.getId() + "");

                            }
                        }

                        break;
                    case R.id.iv_comment_share:

                        bean = (JudgeBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            // The share uses a screenshot of rl_id and share type 21. The
                            // comment's first picture is used when it has any, and the institution
                            // icon otherwise. No dialog opens if the screenshot is null.
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                Bitmap bit = ShootUtils.shotView(rl_id);
                                if (bit != null) {

                                    new ShareDialog9(HomeListDetailActivity2.this, bit,
                                            bean.getIs_satisfied() + "星好评，被圈粉了" + bean.getUser_name() + "，强烈推荐" + name2 + "机构", id_hos,
                                            21, bean.getPic().get(0), bean.getContent()).show();
                                }
                            } else {
                                Bitmap bit = ShootUtils.shotView(rl_id);
                                if (bit != null) {
                                    new ShareDialog9(HomeListDetailActivity2.this, bit,
                                            bean.getIs_satisfied() + "星好评，被圈粉了" + bean.getUser_name() + "，强烈推荐" + name2 + "机构", id_hos,
                                            21, icon_url, bean.getContent()).show();
                                }
                            }

                        }
                        break;
                    case R.id.tv_delete:

                        bean = (JudgeBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            // Only the position is stored here; the presenter shows the confirm
                            // dialog and deletes by comment id, and getCommentDelete removes the
                            // row afterwards.
                            deletePosition = position;
                            mPresenter.showRemindDialog(HomeListDetailActivity2.this, "确认删除该评论", bean.getId() + "");
                        }

                        break;
                    case R.id.tv_look_all:
                    case R.id.iv_comment:
                        // Remembered so an edited comment sent back through MessageEvent replaces
                        // this row.
                        currentPosition = position;
                        bean = (JudgeBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            YmHosCommentActivity.actionStart(HomeListDetailActivity2.this, bean.getId() + "", bean.getHo_id() + "", bean, true);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Estimates scroll distance as (first visible position + 1) × height of the first attached
     * child − that child's decorated bottom, which assumes equal item heights and at least one
     * attached child. Example: position 0, height 600, bottom 450 gives 150px.
     */
    private int getDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) myRecyclerView.getLayoutManager();
        View firstVisiableChildView = myRecyclerView.getChildAt(0);
        int itemHeight = firstVisiableChildView.getHeight();
        return (layoutManager.findFirstVisibleItemPosition() + 1) * itemHeight - layoutManager.getDecoratedBottom(firstVisiableChildView);
    }

    @Override
    public void onCheckDoubleClick(View v) {

        super.onCheckDoubleClick(v);
        switch (v.getId()) {

            case R.id.iv_comment:
            case R.id.tv_comment:
                // Tapping either comment control shows or hides the comment input box.
                if (ll_comment.getVisibility() == View.VISIBLE) {
                    ll_comment.setVisibility(View.GONE);
                } else {
                    ll_comment.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.iv_left:
            case R.id.iv_left_alpha:
                finish();
                break;
            case R.id.iv_head:
            case R.id.tv_look_index_show:

                // Opens the show page only when getNumber reported a positive show_id.
                if (show_id > 0) {
                    ShowIndexActivity.actionStart(this, show_id + "", !is_self);
                }

                break;
            case R.id.tv_jigou_name4:
                //已经实名的用户可以直接进入医院评论页面
                if (isReal) {
                    // Here bean is the HomeHospitalBean field, which stays null until getHospital
                    // receives a non-null bean.
                    if (bean != null) {
                        YmLianJiaJudgeActivity.actionStart(HomeListDetailActivity2.this, bean.getId() + "", bean, true);
                    } else {
                        showToasts(HomeListDetailActivity2.this, "获取机构失败");
                    }
                } else {
                    mPresenter.showRemindDialog2(HomeListDetailActivity2.this, "您还未实名!");
                }


                break;
            case R.id.tv_submit:
                // TextUtils.isEmpty rejects only empty text, so whitespace-only input is still
                // submitted.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToasts(HomeListDetailActivity2.this, "请输入评论的内容");
                    return;
                }
                mPresenter.getCommentAdd(id, et_name.getText().toString());
                break;
            case R.id.ll_doctor:
                // Scrolls the comment list back to the header.
                myRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.rl_location:

                //跳转到地址详情界面

                if (TextUtils.isEmpty(address2)) {
                    showToasts(HomeListDetailActivity2.this, "地址解析失败!");
                    return;
                }

                LocationActivity.actionStart(HomeListDetailActivity2.this, address2,lat2,lng2);

                break;

            case R.id.rl_location2:
                HomeListDetailActivity.actionStart(HomeListDetailActivity2.this, id);
                break;

            case R.id.iv_right_alpha:
            case R.id.iv_right:

                // The share dialog for the institution itself uses type 1, the institution icon
                // and its description.
                Bitmap bit = ShootUtils.shotView(rl_id);
                if (bit != null) {
                    new ShareDialog9(HomeListDetailActivity2.this, bit, name2, id_hos, 1, icon_url, des).show();
                }
                break;
        }
    }

    /**
     * Uses the same string as both the place name and the city, and starts an asynchronous lookup
     * whose result arrives in onGeocodeSearched.
     */
    public void GeocodeSearch(String lat_lng, Context context) {

        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        GeocodeQuery query = new GeocodeQuery(lat_lng, lat_lng);
        //设置异步请求
        geocodeSearch.getFromLocationNameAsyn(query);

    }


    @Override
    public void initData() {
        super.initData();
        // Doctors appear in a horizontal list inside the header, backed by the data field.
        adapter2 = new DoctorAdapter(this, this, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter2);
    }


    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // Opens login once, then finishes this activity 300ms later through ActivityManager.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ActivityManager.finishActivity(HomeListDetailActivity2.this);

                }
            }, 300);
        }
    }

    @Override
    public void getQuestError(String errorMsg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(errorMsg))
            ToastUtil.showToast(HomeListDetailActivity2.this, errorMsg);
        // Ends any pull-to-refresh or load-more spinner, so the list can be used again after a
        // failed request.
        resetSwipe();
    }

    /**
     * Institution address from getHospital; empty blocks the map screen.
     */
    private String address2;



    @Override
    public void getHospital(HomeHospitalBean bean, boolean isReal) {
        if (bean != null) {
            // These values are cached for the click handlers and share dialogs.
            this.bean = bean;
            this.isReal = isReal;
            name2 = bean.getName();
            lat2=bean.getLat();
            lng2=bean.getLng();
            icon_url = bean.getPic();
            id_hos = "" + bean.getId();
            des = bean.getDesc();
            //头部的信息
            tv_name.setText(bean.getName());

            // Numeric counts are joined to strings before setText, so they are not read as
            // resource ids.
            tv_count.setText(bean.getComment() + "留言");

            tv_yuyue.setText(bean.getAppointment() + "");
            tv_case.setText(bean.getHocase() + "");

            consult.setText(bean.getConsult() + "");

            address2 = bean.getAddress();

            tv_location.setText(bean.getAddress());

            ratingBarView.setStar(bean.getStar());


            // An empty description hides the expandable text instead of leaving a blank row.
            if (!TextUtils.isEmpty(bean.getDesc())) {

                tv_des.setVisibility(View.VISIBLE);
                tv_des.setCloseText(bean.getDesc());
            } else {
                tv_des.setVisibility(View.GONE);
            }

            // The avatar loads through Glide directly and the background through GlideImageLoader
            // with -1, -1 as size arguments.
            Glide.with(this).load(bean.getPic()).into(iv_head);

            GlideImageLoader.loadImage(bean.getBac_pic(), -1, -1, iv_bac);


        }
    }

    @Override
    public void getDoctor(ArrayList<DoctorBean> datas) {
        // A null or empty list leaves the doctors already shown in place.
        if (datas != null && datas.size() > 0) {
            adapter2.setNewData(datas);
        }
    }

    @Override
    public void getConsultant(ArrayList<ConsultantBean> data) {

        if (data != null && data.size() > 0) {
            // Same rule as doctors: only a non-empty list replaces the consultants.
            adapter.setList(data);
        }
    }


    @Override
    public void getNumber(NumberBean bean, long show_id, boolean is_self) {
        this.is_self = is_self;
        this.show_id = show_id;

        // The "view show" link appears only when there is a positive show_id.
        if (this.show_id > 0) {
            tv_look_index_show.setVisibility(View.VISIBLE);
        } else {
            tv_look_index_show.setVisibility(View.GONE);
        }

        if (bean != null) {
            tv_total.setText("共" + bean.getConsultant() + "人");
            tv_total2.setText("共" + bean.getDoctor() + "人");
            tv_doctor.setText(bean.getDoctor() + "");
        }

        // This callback is one of those that close the progress dialog opened in initView.
        dismissProgressDialog();
    }

    @Override
    public void getCase(ArrayList<HomeCaseBean> datas) {

        // Replaces the comment list with a new empty list, then stops the spinners and progress
        // dialog.
        mAdapter.setNewData(new ArrayList<>());

        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getList(ArrayList<JudgeBean> data) {
        // On refresh, a non-empty page replaces the list. An empty page makes the single-footer
        // list the adapter's whole data.
        if (isRefeshing) {

            if (data != null && data.size() > 0) {

                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);

            } else {

                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }

                JudgeBean bean = new JudgeBean();
                bean.setItem_type(JudgeBean.FOOT);
                no_more_data.add(bean);

                mAdapter.setNewData(no_more_data);
            }

        }
        // On load-more, a non-empty page is appended. An empty page appends the footer once and
        // turns load-more off. mPageNum goes up after every load-more reply, even an empty one.
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {

                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {

                //没有更多的数据了
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }


                JudgeBean bean = new JudgeBean();
                bean.setItem_type(JudgeBean.FOOT);
                no_more_data.add(bean);

                // If the adapter already uses no_more_data as its list (after an empty refresh),
                // appending it to itself would add it twice, so only a redraw is requested.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                refreshLayout.setEnableLoadmore(false);
            }

            mPageNum++;
        }

        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void getCommentDelete(boolean success) {
        // Removes by data position, which matches the position given to onItemChildClick.
        if (success) {
            mAdapter.remove(deletePosition);

        } else {
            Toast.makeText(HomeListDetailActivity2.this, "评论删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getAddSucc(boolean success) {

        // After a successful post the input is cleared and hidden, and comments reload from page 1
        // as a refresh.
        if (success) {

            ll_comment.setVisibility(View.GONE);
            et_name.setText("");
            isRefeshing = true;
            mPageNum = 1;
            mPresenter.getCheapComment(id, mPageNum + "");
        } else {
            showToasts(HomeListDetailActivity2.this, "评论失败");
        }
    }

    @Override
    public void getFavorSucc(boolean success) {
        // A successful like marks the comment liked; a failed one marks it not liked.
        if (success) {
            isFavor = true;

            if (bean2 != null) {
                bean2.setIs_like(true);
            }

            if (iv_like != null) {
                iv_like.setImageResource(R.drawable.icon_prise_show);
            }

        } else {

            isFavor = false;
            if (bean2 != null) {
                bean2.setIs_like(false);
            }
            if (iv_like != null) {
                iv_like.setImageResource(R.drawable.icon_prise_show_nu);
            }
        }
    }

    @Override
    public void getFavorCancelSucc(boolean success) {
        // A failed cancel restores the liked state and icon.
        if (success) {

            isFavor = false;

            if (bean2 != null) {
                bean2.setIs_like(false);
            }

            if (iv_like != null) {
                iv_like.setImageResource(R.drawable.icon_prise_show_nu);
            }

        } else {

            if (bean2 != null) {
                bean2.setIs_like(true);
            }
            if (iv_like != null) {
                iv_like.setImageResource(R.drawable.icon_prise_show);
            }
        }
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {


        // Items from the doctor adapter open the doctor detail page by id.
        DoctorBean bean = (DoctorBean) item;

        if (bean != null) {
            PhysiscansDetailActivity.actionStart(HomeListDetailActivity2.this, bean.getId() + "");
        }

    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder viewHolder) {
        // Items from the consultant adapter open the consultant list page by id.
        ConsultantBean bean = (ConsultantBean) item;
        if (bean != null) {
            PhysiscansOppoListActivity.actionStart(HomeListDetailActivity2.this, bean.getId() + "");
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {


        // Only the first match of a successful lookup is used; other results and error codes are
        // dropped without notice.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {

                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);

                LatLonPoint point = address.getLatLonPoint();

                lat = point.getLatitude();
                lng = point.getLongitude();


                LocationCircles bean = new LocationCircles();
                bean.setAddress(address2);

                // Both coordinates must be positive. For example, lat 31.2 and lng 121.5 pass, but
                // a negative longitude shows the failure toast instead of sending the address.
                if (lat > 0 && lng > 0) {

                    bean.setLat(lat + "");
                    bean.setLng(lng + "");
                    mPresenter.getAddress(this, bean);
                } else {
                    showToasts(this, "获取地址失败");
                }


            }
        }
    }

    /**
     * Reverse geocoding is never started here, so its callback does nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Replies to comments are not handled on this page.
     */
    @Override
    public void replay(JudgeCommentBean bean, int position, int childPosition) {

    }

    @Override
    public void replayDelete(JudgeCommentBean bean, int position) {


    }


    /***評論 的廣播*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmHosCommentBean bean) {
        if (bean != null) {

            // A "comment_fresh" event reloads comments from page 1 as a refresh.
            if ("comment_fresh".equals(bean.getCode())) {

                isRefeshing = true;

                mPageNum = 1;

                mPresenter.getCheapComment(id, mPageNum + "");
            }


        }

    }

    /***評論 的廣播*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A "ym_hos" event replaces the comment at currentPosition with the updated bean it
        // carries.
        if (event != null && "ym_hos".equals(event.getCode())) {

            JudgeBean bean2 = event.getBuyerBean2();
            if (bean2 != null) {
                mAdapter.setData(currentPosition, bean2);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what initView registered, so no events arrive after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClickListener(Object item) {

    }
}
