/*
 * Builds the shop home screen: a goods list whose header holds a banner, a five-column category
 * grid and a row of sort tabs, alongside a second set of the same tabs from the base class.
 * loadData asks the presenter for the index data (delivered to getheadList and getAd) and for a
 * goods page (delivered to getList). getList replaces or appends rows depending on the base-class
 * isRefeshing and isLoadMoreing flags. A sort-tab click sets order, and setColor restyles both tab
 * sets and refetches page 1. The scroll listener fades in the search bar over the first 71dp and
 * asks the presenter to animate the bottom bar and back-to-top button when the scroll direction
 * changes. The banner timer follows resume, pause and destroy.
 */
package com.renraro.unitedstatesmedicine.shopping.fragment;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewGoodsFragment;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog3;
import com.renraro.unitedstatesmedicine.shopping.activity.CartGoodsListActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.CatetoryListActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.CatetoryListActivity2;
import com.renraro.unitedstatesmedicine.shopping.activity.ShoppingGoodsDetailActivity;
import com.renraro.unitedstatesmedicine.shopping.adapter.GoodIndexHeadAdapter;
import com.renraro.unitedstatesmedicine.shopping.adapter.GoodsIndexListAdapter;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.shopping.presenter.IShoppingPresenter;
import com.renraro.unitedstatesmedicine.shopping.view.IShoppingView;
import com.renraro.unitedstatesmedicine.shopping.view.ViewEvent;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout_214;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 功能描述：商城首页
 */
public class ShoppingFragment extends BaseRecyclerviewGoodsFragment<IShoppingPresenter> implements IShoppingView ,ViewEvent {
    private View headView;
    private  BottomBarLayout mBottomBarLayout;
    private  View view;
    private ArrayList<GoodsIndexListBean> data = new ArrayList<>();
    private ArrayList<GoodsIndexBean> datas = new ArrayList<>();
    private ArrayList<GoodsIndexListBean> no_more = new ArrayList<>();
    public  LMBanners mLBanners;
    private boolean is_distribute;
    private boolean isFirst;
    private LinearLayout ll_id2;
    private GoodIndexHeadAdapter adapter;
    private RecyclerView rv_data;
    private String order;
    private View view_zhi;
    private View view_people;
    private View view_sale;
    private View view_money;
    private TextView tv_sale_sort22;
    private TextView tv_hot_sort21;
    private TextView tv_sale_sort21;
    private TextView tv_default_sort21;
    private boolean isStop;
    private int positions;
    private boolean isLoad;
    private View view2;

    @Override
    protected IShoppingPresenter createPresenter() {
        return new IShoppingPresenter(this, mActivity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The title's right icon opens the cart screen.
        setTitle2("商城", 0, R.drawable.icon_cart2, View.GONE, View.GONE,null, new TitleLayout_214.OnRightClickListener() {
            @Override
            public void onClick() {
                CartGoodsListActivity.actionStart(mActivity);
            }
        });
        // The bottom bar and view are taken from MainActivity only when it hosts this fragment;
        // otherwise they stay null and are passed to the presenter's animations as null.
        if (mActivity instanceof MainActivity){
            mBottomBarLayout = ((MainActivity) mActivity).mBottomBarLayout;
            view = ((MainActivity) mActivity).view;
            // The previous line writes to the method parameter, which shadows the field, so this
            // line is what stores the view in the field.
            this.view=view;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scroll restarts here, is stopped in onPause and is cleared in onDestroy.
        if (mLBanners != null) {
            mLBanners.startImageTimerTask();
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // A new header is inflated and added each time this runs. initListener uses the header
        // views found in initHeadView, so it must run after initAdapter.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_goods_index_head, null, false);
        if (mAdapter == null) {
            mAdapter = new GoodsIndexListAdapter(mActivity, this,data, this,is_distribute);
        }
        mAdapter.addHeaderView(headView);
        initHeadView(headView);
    }

    private void initHeadView(View headView) {
        rv_data = headView.findViewById(R.id.gv_id);
        tv_default_sort21 = headView.findViewById(R.id.tv_default_sort212);
        tv_default_sort21.setTextColor(getResources().getColor(R.color.global_33333333));
         tv_hot_sort21 = headView.findViewById(R.id.tv_hot_sort212);
         tv_sale_sort21 = headView.findViewById(R.id.tv_sale_sort212);
         tv_sale_sort22 = headView.findViewById(R.id.tv_sale_sort222);
        ll_id2 = headView.findViewById(R.id.ll_id2);
        view_zhi = headView.findViewById(R.id.view_zhi);
        view_people= headView.findViewById(R.id.view_people);
        view_sale= headView.findViewById(R.id.view_sale);
        view_money= headView.findViewById(R.id.view_money);
        mLBanners = headView.findViewById(R.id.lm_Banner);
        // Categories appear five per row; the grid adapter gets this fragment as its callback.
        rv_data.setLayoutManager(new GridLayoutManager(mActivity, 5));
        adapter = new GoodIndexHeadAdapter(mActivity, this, datas, this);
        rv_data.setAdapter(adapter);
    }


    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        // Each sort tab is registered twice, once in the base-class bar and once as its copy in
        // the header, and both copies share the same onCheckDoubleClick case.
        tv_default_sort.setOnClickListener(listener);
        tv_default_sort21.setOnClickListener(listener);
        tv_hot_sort.setOnClickListener(listener);
        tv_hot_sort21.setOnClickListener(listener);
        tv_sale_sort.setOnClickListener(listener) ;
        tv_sale_sort21.setOnClickListener(listener) ;
        tv_sale_sort2.setOnClickListener(listener) ;
        iv_id3.setOnClickListener(listener) ;
        tv_sale_sort22.setOnClickListener(listener) ;
        tv_sleep.setOnClickListener(listener) ;
        tv_sleep2.setOnClickListener(listener) ;
        rl_search.setOnClickListener(listener) ;

        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast works for the grid too, because GridLayoutManager extends
                // LinearLayoutManager. positions is updated only when the scroll state changes,
                // and the back-to-top button is hidden once the first item is at the top.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                positions = firstVisibleItem;
                if (positions == 0) {
                    iv_id3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The search bar's alpha is distance / 71dp, capped at 1. For example, at density
                // 3 (71dp = 213px), a distance of 106px gives about 0.5.
                if (getDistance() >= UIUtil.dip2px(MyApplication._instance, 71)){
                    rl_search.setAlpha(1.0f);
                }else {
                    rl_search.setAlpha((getDistance()*1.0f)/UIUtil.dip2px(MyApplication._instance, 71));
                }

                // isStop makes each change of direction fire only one animation: the first
                // positive dy starts it and the next zero or negative dy stops it, so continuous
                // scrolling does not restart it.
                if (dy > 0) {
                    if (!isStop) {
                        isStop = true;
                        mPresenter.startAnim(mBottomBarLayout,iv_id3,positions,view);
                    }
                } else {
                    if (isStop) {
                        isStop = false;
                        mPresenter.stopAnim(mBottomBarLayout,iv_id3,positions,view);
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // Tapping either price label shows the real-name reminder only when the user is
                // not a distributor; otherwise nothing happens.
                if (i == R.id.tv_price2) {
                    GoodsIndexListBean itemBean = (GoodsIndexListBean) adapter.getData().get(position);
                    if (itemBean != null) {
                        if (!is_distribute){
                            mPresenter.showRemindDialog2(mActivity, "您还未您还未实名，实名后成为消费合伙人可查看佣金");
                        }
                    }
                }else if (i == R.id.tv_price3) {
                    GoodsIndexListBean itemBean = (GoodsIndexListBean) adapter.getData().get(position);
                    if (itemBean != null) {
                        if (!is_distribute){
                            mPresenter.showRemindDialog2(mActivity, "您还未您还未实名，实名后成为消费合伙人可查看佣金");
                        }
                    }
                }
            }
        });

    }



    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.tv_default_sort212:
            case R.id.tv_default_sort:
                // order is sent as a string code "0" to "3", one per tab. Each case shows only its
                // own indicator line and passes the tapped tab first and its header copy fifth to
                // setColor, which highlights those two.
                order = "0";
                view_zhi.setVisibility(View.VISIBLE);
                view_people.setVisibility(View.GONE);
                view_sale.setVisibility(View.GONE);
                view_money.setVisibility(View.GONE);
                setColor(tv_default_sort,tv_sale_sort,tv_hot_sort,tv_sale_sort2,tv_default_sort21,tv_sale_sort21,tv_hot_sort21,tv_sale_sort22);

                break;
            case R.id.tv_hot_sort212:
            case R.id.tv_hot_sort:
                order = "1";
                view_zhi.setVisibility(View.GONE);
                view_people.setVisibility(View.VISIBLE);
                view_sale.setVisibility(View.GONE);
                view_money.setVisibility(View.GONE);
                setColor(tv_hot_sort,tv_default_sort,tv_sale_sort,tv_sale_sort2,tv_hot_sort21,tv_sale_sort21,tv_default_sort21,tv_sale_sort22);

                break;
            case R.id.tv_sale_sort212:
            case R.id.tv_sale_sort:
                order = "2";
                view_zhi.setVisibility(View.GONE);
                view_people.setVisibility(View.GONE);
                view_sale.setVisibility(View.VISIBLE);
                view_money.setVisibility(View.GONE);
                setColor(tv_sale_sort,tv_default_sort,tv_hot_sort,tv_sale_sort2,tv_sale_sort21,tv_hot_sort21,tv_default_sort21,tv_sale_sort22);

                break;
            case R.id.tv_sale_sort2:
            case R.id.tv_sale_sort222:
                order = "3";
                view_zhi.setVisibility(View.GONE);
                view_people.setVisibility(View.GONE);
                view_sale.setVisibility(View.GONE);
                view_money.setVisibility(View.VISIBLE);
                setColor(tv_sale_sort2,tv_default_sort,tv_hot_sort,tv_sale_sort,tv_sale_sort22,tv_default_sort21,tv_sale_sort21,tv_hot_sort21);


                break;
            case R.id.ll_share2:
            case R.id.ll_share22:
                // The share dialog gets a screenshot of rl_all and opens only if the screenshot is
                // not null.
                Bitmap bitmap1 = ShootUtils.shotView(rl_all);
                if (bitmap1 != null){
                    ShareDialog3 shareDialog = new ShareDialog3(mActivity, bitmap1, "女王特权商城", SettingDao.getUserId());
                    shareDialog.show();
                }
                break;
            case R.id.iv_id3:
                // The back-to-top button scrolls smoothly to the first row, which is the header.
                myRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.rl_search:

                CatetoryListActivity2.actionStart(mActivity);
                break;
        }
    }



    //状态变色
    public void setColor(TextView textView,TextView textView2,TextView textView3 ,
    TextView textView4, TextView textView5, TextView textView6, TextView textView7 ,
    TextView textView8
    ) {

        // Only the first and fifth arguments get the BlueText style; the other six are set to
        // normal.
        textView.setTextAppearance( MyApplication.getContext(), R.style.BlueText);
        textView2.setTextAppearance( MyApplication.getContext(), R.style.normal);
        textView3.setTextAppearance( MyApplication.getContext(), R.style.normal);
        textView4.setTextAppearance( MyApplication.getContext(), R.style.normal);
        textView8.setTextAppearance( MyApplication.getContext(), R.style.normal);

        textView5.setTextAppearance( MyApplication.getContext(), R.style.BlueText);
        textView6.setTextAppearance( MyApplication.getContext(), R.style.normal);
        textView7.setTextAppearance( MyApplication.getContext(), R.style.normal);


        // The current order is reloaded as a page-1 refresh, so getList replaces the list. Every
        // tab click therefore refetches, even when the same tab is tapped again.
        isRefeshing = true;
        mPageNum=1;
        mPresenter.getGoodsList(mPageNum+"", order,"","");
    }


    /**
     * Estimates how far the list has scrolled by assuming every item before the first visible one
     * is as tall as that item. For example, at position 0 with height 300 and decorated bottom
     * 200, the result is 300*1-200 = 100px.
     */
    private int getDistance() {

        LinearLayoutManager layoutManager = (LinearLayoutManager) myRecyclerView.getLayoutManager();

        View firstVisibleItemView = myRecyclerView.getChildAt(0);

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

        int itemHeight = firstVisibleItemView.getHeight();

        int distance = itemHeight * (firstItemPosition + 1) - layoutManager.getDecoratedBottom(firstVisibleItemView);
        return distance;
    }
    @Override
    public void loadData() {
        // The index request (grid and banners) and the goods-page request are sent together, and
        // their results arrive through separate callbacks.
        mPresenter.getGoodsIndex();
        mPresenter.getGoodsList(mPageNum + "", order,"","");
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
        GoodsIndexListBean itemBean = (GoodsIndexListBean) item;
        if (itemBean != null) {
            transitionToActivity(ShoppingGoodsDetailActivity.class,itemBean);
        }
    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder viewHolder) {
        super.onItemDeleteClickListener(item, position, viewHolder);
        GoodsIndexBean itemBean = (GoodsIndexBean) item;
        if (itemBean != null) {
            CatetoryListActivity.actionStart(mActivity, itemBean.getId() + "");
        }
    }

    @Override
    public void getList(ArrayList<GoodsIndexListBean> listBeans, boolean is_distribute) {
        // The distributor flag is passed to the adapter before any rows are set, so the new rows
        // use the current state.
        this.is_distribute=is_distribute;
        if (mAdapter!=null) {
            ((GoodsIndexListAdapter)mAdapter).setState(is_distribute);
        }
        if (isRefeshing) {
            if (listBeans != null && listBeans.size() > 0) {
                ll_id2.setVisibility(View.VISIBLE);
                mAdapter.setNewData(listBeans);
            }else {
                // An empty refresh hides ll_id2, shows a single FOOT placeholder and turns off
                // load-more.
                ll_id2.setVisibility(View.GONE);
                GoodsIndexListBean p = new GoodsIndexListBean();
                p.setType(GoodsIndexListBean.FOOT);
                if (no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(p);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);

            }

        }
        if (isLoadMoreing) {
            ll_id2.setVisibility(View.VISIBLE);
            if (listBeans != null && listBeans.size() > 0) {
                mAdapter.addData(listBeans);
            }else {
                GoodsIndexListBean p = new GoodsIndexListBean();
                p.setType(GoodsIndexListBean.FOOT);
                if (no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(p);
                // If the adapter already shows no_more, that list was just refilled in place, so a
                // redraw is enough and the list is not appended to itself.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }

            // Here only load-more results advance mPageNum; a refresh leaves it unchanged.
            mPageNum++;

        }
        resetSwipe();

    }

    @Override
    public void getheadList(ArrayList<GoodsIndexBean> gridBeans) {
        // With no categories, the grid is hidden instead of left empty.
        if (gridBeans != null && gridBeans.size() > 0) {
            rv_data.setVisibility(View.VISIBLE);
            adapter.setNewData(gridBeans);
        }else {
            rv_data.setVisibility(View.GONE);

        }
    }

    @Override
    public void getAd(ArrayList<AdBean> banners) {
        // An empty or null banner list leaves the banner's current content as it is.
        if (banners!=null&&banners.size()>0){
            mPresenter.setHead(banners,mLBanners,mActivity);
        }
    }

    @Override
    public void getTokenError() {
        // isFirst lets only the first token error open the login screen.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getQuestError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(mActivity, error);
        }
        resetSwipe();
    }

    private void transitionToActivity(Class activity, GoodsIndexListBean itemBean) {
        // The activity argument is not used; the detail screen always opens with the item's id
        // converted to a string.
        isLoad=true;
        ShoppingGoodsDetailActivity.actionStart(mActivity, itemBean.getId()+"");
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
    }

    @Override
    public void getView(View view) {
        // Stores the view passed in by the caller.
        this.view2=view;
    }
}
