/*
 * Shows one physician's detail page: a header with the doctor's profile, rating, description and
 * follow state, above a paged list of case entries. loadData sends three presenter requests for
 * the id read from the "channelCode" extra, and the answers come back through the ISysiscansView
 * callbacks, which fill the header widgets and the list. Values saved in those callbacks (hospital
 * id, doctor id, name, show id) are read later by the click handler, so those actions depend on
 * the responses having arrived. The list restarts at page 1 on every resume. A shared-element exit
 * callback re-targets the returning image using extras stored by onActivityReenter.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity4;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.adapter.HomeDetailListAdapter;
import com.renraro.unitedstatesmedicine.home.bean.HomeCaseBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantDetailBean;
import com.renraro.unitedstatesmedicine.home.bean.HomePhysiscansBean;
import com.renraro.unitedstatesmedicine.home.myview.ExpandTextView;
import com.renraro.unitedstatesmedicine.home.presenter.HysiscansPresenter;
import com.renraro.unitedstatesmedicine.home.view.ISysiscansView;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.jaldabex.mycommonlibrary.banners.utils.ScreenUtils;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhysiscansDetailActivity extends BaseRecyclerViewActivity4<HysiscansPresenter> implements ISysiscansView, OnCheckDoubleClick {
    private View view;
    private ArrayList<HomeCaseBean> datas = new ArrayList<>();
    private TextView tv_name;
    private TextView tv_count;
    private TextView tv_count2;
    private TextView tv_jigou_name;
    private TextView tv_name2;
    private RatingBarView ratingBarView;
    private RelativeLayout rl_consultant_data2;
    private TextView tv_attention_doc;
    private TextView tv_money;
    private ImageView iv_head;
    /**
     * Set once the first token error has opened the login screen; loadData sends three requests at
     * once, and each of them could report a token error, so this keeps login from opening more
     * than once.
     */
    private boolean isFirst;
    private String id;
    private String hos_id;
    /**
     * Holds the single FOOT-type placeholder shown when a refresh returns no cases; it is cleared
     * and refilled rather than reallocated.
     */
    private ArrayList<HomeCaseBean> no_more=new ArrayList<>();
    private ExpandTextView tv_des;
    private RelativeLayout ll_all;
    private String id_doc;
    private ImageView iv_attention;
    /**
     * Stays 0 until getConsultant sets it together with is_self; a value of 0 or less makes the
     * avatar tap do nothing.
     */
    private long show_id;
    private boolean is_self;
    private String name2;

    @Override
    protected HysiscansPresenter createPresenter() {
        return new HysiscansPresenter(this, this);
    }

    public static void actionStart(Context context,String id){
        Intent intent=new Intent(context,PhysiscansDetailActivity.class);
        // The id travels under the "channelCode" extra, which initView reads back into id.
        intent.putExtra("channelCode",id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees them when its own onCreate runs.
        isFull=true;
        isWhite=true;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Acts only when onActivityReenter has stored the extras of the activity being
                    // returned from; on any other mapping the default shared elements are kept.
                    if (mTmpReenterState != null) {
                        //获取图片下标
                        int imageCurrent = mTmpReenterState.getInt(Constants.IMANGECURRENT);
                        int startingPosition = mTmpReenterState.getInt("extra_current_position");
                        //获取recyclerview item下标
                        int itemPosition = mTmpReenterState.getInt("item");

                        // When the two image indexes differ, the default mapping is cleared and
                        // replaced by the one child of that item's rl_befores at startingPosition;
                        // when they match, nothing is changed.
                        if (imageCurrent != startingPosition) {
                            // Only positions above 0 are looked up, and findViewByPosition returns
                            // null for an item that is not laid out, so in those cases the mapping
                            // stays as it was.
                            if (itemPosition > 0) {
                                //item view
                                View     v              = layoutManager.findViewByPosition(itemPosition);
                                if(v!=null){
                                    RelativeLayout rl_befores = (RelativeLayout) v.findViewById(R.id.rl_befores);
                                    if(rl_befores!=null){
                                        //image view
                                        ImageView iv              = (ImageView) rl_befores.getChildAt(startingPosition);
                                        if(iv!=null){
                                            names.clear();
                                            sharedElements.clear();
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                names.add(iv.getTransitionName());
                                                sharedElements.put(iv.getTransitionName(), iv);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Cleared after one use so a later, ordinary exit transition does not
                        // reuse stale return state.
                        mTmpReenterState = null;
                    }
                }
            });
        }
    }
    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        Intent intent = getIntent();
        // The same id is sent with every presenter request and passed to each activity opened from
        // the click handler.
        id = intent.getStringExtra("channelCode");

        iv_right.setImageResource(R.drawable.icon_setting_share);
        iv_right_alpha.setImageResource(R.drawable.icon_setting_share);
        // Dismissed by getCase, getQuestError or getTokenError, whichever answer arrives.
        showProgressDialog(this);
    }
    @Override
    public void initAdapter() {
        super.initAdapter();
        // Inflated without a parent and added as the adapter's header; initHeadView finds every
        // header widget inside it, and initListener later reads this same view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_physisans_detail_layout, null,false);
        // The base initAdapter may already have set mAdapter; a HomeDetailListAdapter over datas
        // is created only when it has not.
        if(mAdapter==null){
            mAdapter = new HomeDetailListAdapter(this,this,datas);
        }
        mAdapter.addHeaderView(view);
        initHeadView(view);
    }

    private void initHeadView(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_count = view.findViewById(R.id.tv_count);
        tv_count2 = view.findViewById(R.id.tv_count2);
        tv_jigou_name = view.findViewById(R.id.tv_jigou_name);
        tv_des = view.findViewById(R.id.etv);

        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The description view is given the screen width less 13 dp; for example, 1080 px at
        // density 3 gives about 1080 − 39 = 1041 px.
        int width = dm.widthPixels-ScreenUtils.dip2px(this, 13);
        tv_des.initWidth(width);
        tv_des.setMaxLines(2);

        ll_all = view.findViewById(R.id.ll_all);
        rl_consultant_data2 = view.findViewById(R.id.rl_consultant_data2);
        tv_attention_doc = view.findViewById(R.id.tv_attention_doc);
        tv_money = view.findViewById(R.id.tv_money);
        tv_name2 = view.findViewById(R.id.tv_name2);
        iv_head = view.findViewById(R.id.iv_head);
        iv_attention = view.findViewById(R.id.iv_attention);
        ratingBarView = view.findViewById(R.id.rb_count);
        // The rating is for display only; getConsultant sets its value through setStar.
        ratingBarView.setClickable(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1 as a refresh, so getCase replaces the
        // list instead of appending to it.
        isRefeshing=true;
        mPageNum=1;
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        listener=new NoDoubleClickListener(this);
        //关注
        view.findViewById(R.id.tv_attention_doc).setOnClickListener(listener);
        //医生头像
        iv_head.setOnClickListener(listener);
        //返回键
        iv_left.setOnClickListener(listener);
        iv_left_alpha.setOnClickListener(listener);
        //分享
        iv_right.setOnClickListener(listener);
        iv_right_alpha.setOnClickListener(listener);
        //机构
        rl_consultant_data2.setOnClickListener(listener);
        //预约
        tv_money.setOnClickListener(listener);
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title bar rl_alpha fades in over the first 71 dp of scroll: its alpha is
                // distance / 71 dp, capped at 1. At density 2, 71 dp is 142 px, so 71 px of scroll
                // gives 0.5 and 150 px gives 1.0.
                if(getDistance() >=UIUtil.dip2px(MyApplication._instance, 71)){
                    rl_alpha.setAlpha(1.0f);
                }else {
                    rl_alpha.setAlpha(getDistance()*(1.0f)/UIUtil.dip2px(MyApplication._instance, 71));
                }
            }
        });
    }

    /**
     * Estimates the scroll offset from the first visible child, treating every item above it as
     * having the same height: (position + 1) × height − bottom. For example, position 0 with
     * height 300 and bottom 250 gives 50 px, and position 1 with height 200 and bottom 150 gives
     * 250 px.
     */
    private int getDistance() {
        LinearLayoutManager layoutManager= (LinearLayoutManager) myRecyclerView.getLayoutManager();
        View firstVisibleItem = myRecyclerView.getChildAt(0);
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        return (firstItemPosition + 1) * firstVisibleItem.getHeight() - layoutManager.getDecoratedBottom(firstVisibleItem);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Three requests for the same id. The page number sent is mPageNum, which getCase advances
        // after each answer.
        mPresenter.getHomeDetailConsultant2(id);
        mPresenter.getHomeDetailConsultant(id);
        mPresenter.getHomeDetailCase("",""+mPageNum,id);
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if(!isFirst){
            isFirst=true;
            goToLoginActivity(this);
        }

    }

    @Override
    public void getQuestError(String msg) {
        dismissProgressDialog();
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(this,msg);
        }
        // Called on error as in getCase, so the swipe state is reset whether or not cases arrived.
        resetSwipe();
    }

    @Override
    public void getConsultant(HomePhysiscansBean data,long show_id,boolean is_self) {
        this.is_self=is_self;
        this.show_id=show_id;
        if(data!=null){
            // name2, hos_id and id_doc are kept for the share dialog and the hospital tap; until
            // this callback runs they stay null.
            name2=data.getName();
            hos_id = data.getHo_id();
            id_doc=""+data.getId();
            tv_name.setText(data.getName());
            tv_count.setText(data.getAppointment() + "人预约");
            tv_count2.setText("("+data.getStar() + "分)");
            tv_name2.setText(data.getPosition());
            ratingBarView.setStar(data.getStar());
            tv_jigou_name.setText(data.getHospital_name());
            Glide.with(this)
                    .load(data.getPic())
                    .into(iv_head);
        }
    }

    @Override
    public void getAttention(boolean isAttention) {
        // The label text doubles as the follow state. onCheckDoubleClick compares it with "关注" to
        // choose between follow and cancel, so these strings must match that check exactly.
        if(isAttention){
            tv_attention_doc.setText("已关注");
            iv_attention.setVisibility(View.GONE);
        }else {
            tv_attention_doc.setText("关注");
            iv_attention.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAttentionSucc(boolean success) {
        // On failure the label goes back to the not-followed text, so the next tap tries to follow
        // again.
        if(success){
            tv_attention_doc.setText("已关注");
            iv_attention.setVisibility(View.GONE);
        }else {
            tv_attention_doc.setText("关注");
            iv_attention.setVisibility(View.VISIBLE);
            showToasts(this, "关注失败!");
        }
    }

    @Override
    public void getAttentionCancelSucc(boolean success) {
        // A failed cancel restores the followed label, so the next tap retries the cancel.
        if(success){
            tv_attention_doc.setText("关注");
            iv_attention.setVisibility(View.VISIBLE);
        }else {
            tv_attention_doc.setText("已关注");
            iv_attention.setVisibility(View.GONE);
            showToasts(this, "取消关注失败!");
        }
    }

    @Override
    public void getCase(ArrayList<HomeCaseBean> data) {
        // A refresh replaces the list. A null or empty page shows one FOOT-type bean instead of an
        // empty list.
        if(isRefeshing){
            if(data!=null&&data.size()>0){
                mAdapter.setNewData(data);
            }else {
                HomeCaseBean bean=new HomeCaseBean();
                bean.setType(HomeCaseBean.FOOT);
                if(no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
            }

        }
        // Load-more appends the page; an empty page adds nothing.
        if(isLoadMoreing){
            if (data != null && data.size() > 0){
                mAdapter.addData(data);
            }
        }
        // Advances after every response, empty ones included. After a resume requests page 1, this
        // makes the next load-more ask for page 2.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getConsultant2(HomeConsultantDetailBean data) {
        if(data!=null){
            // The heading is shown even when there is no description.
            if(TextUtils.isEmpty(data.getDesc())){
                tv_des.setCloseText("医师简介：");
            }else {
                tv_des.setCloseText("医师简介："+data.getDesc());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting here as well as in onResume keeps the next load a page-1 refresh.
        isRefeshing=true;
        mPageNum=1;
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            //关注
            case R.id.tv_attention_doc:
                if("关注".equals(tv_attention_doc.getText().toString())){
                    mPresenter.getPhysistansAttention(id);
                }else {
                    mPresenter.getPhysistansAttentionCancel(id);
                }
                break;
            //医生头像
            case R.id.iv_head:
                // A show_id of 0, the value before getConsultant runs, leaves the tap ignored; the
                // flag passed is the inverse of is_self.
                if(show_id>0){
                    ShowIndexActivity.actionStart(this,show_id+"",!is_self);
                }
                break;
            case R.id.rl_consultant_data:
                PhysisansDetailDataActivity.actionStart(this,id);
                break;
            //预约
            case R.id.tv_money:
                PhysiscansAppoActivity.actionStart(this,id);
                break;
            case R.id.rl_consultant_data2:
                // hos_id stays empty until getConsultant supplies it, so a tap before then only
                // shows a toast.
                if(!TextUtils.isEmpty(hos_id)){
                    HomeListDetailActivity2.actionStart(this,hos_id);
                }else {
                    showToasts(this,"参数有误");
                }
                break;
            case R.id.iv_left:
            case R.id.iv_left_alpha:
                finish();
                break;
            case R.id.iv_right:
            case R.id.iv_right_alpha:
                // Shares a bitmap snapshot of rl_id; if no bitmap is produced, no dialog opens.
                // The title uses name2 and the dialog also receives id_doc, both set by
                // getConsultant.
                Bitmap bitmap = ShootUtils.shotView(rl_id);
                if(bitmap!=null){
                    new ShareDialog5(this, bitmap, name2+"一对一真实案例集!", id_doc, 2).show();
                }
                break;
        }
    }

    Bundle mTmpReenterState;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Stored for the exit SharedElementCallback set in onCreate, which reads it and then
        // clears it when the elements are remapped on return.
        mTmpReenterState = data.getExtras();

    }
}
