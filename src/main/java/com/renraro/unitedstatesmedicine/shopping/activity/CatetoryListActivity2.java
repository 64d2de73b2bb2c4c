/*
 * Product search screen: it reads a "channelCode" extra, shows the search bar and focuses the
 * input. Every new search resets paging to page 1, sets the refresh flag and asks the presenter
 * for a goods list. Three actions start a new search: the keyboard search action, the search
 * button, or a sort tab. Each request carries the page, the sort order, an empty string and the
 * typed keyword. The presenter answers through getGoodsList, which replaces or appends the list,
 * or shows a single footer item when nothing came back, and then advances the page. A token error
 * opens login, and a scroll listener shows or hides the back-to-top button.
 */
package com.renraro.unitedstatesmedicine.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityGoods;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.shopping.adapter.GoodsIndexListAdapter;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;
import com.renraro.unitedstatesmedicine.shopping.presenter.CatetoryPresenter;
import com.renraro.unitedstatesmedicine.shopping.view.ICatetoryView;
import com.renraro.unitedstatesmedicine.shopping.view.ViewEvent;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;

import java.util.ArrayList;


public class CatetoryListActivity2 extends BaseRecyclerViewActivityGoods<CatetoryPresenter> implements ICatetoryView,ViewEvent {

    /**
     * Holds the view handed over through the getView callback.
     */
    private View view2;

    //排序方式
    private String order = "0";
    /**
     * Makes getTokenError open the login screen at most once, even if several requests fail with a
     * token error.
     */
    private boolean isFirst;
    //商品接口返回
    private boolean is_distribute;

    /**
     * Backing list given to the adapter when this activity creates it; later results go through
     * setNewData/addData instead.
     */
    private ArrayList<GoodsIndexListBean> data = new ArrayList<>();
    /**
     * Reused list that holds one FOOT-type marker bean; it is cleared before each use, so it never
     * holds more than one item.
     */
    private ArrayList<GoodsIndexListBean> no_more = new ArrayList<>();

    /**
     * Channel code from the "channelCode" extra.
     */
    private String id;

    @Override
    protected CatetoryPresenter createPresenter() {
        return new CatetoryPresenter(this,this);
    }

    /**
     * Adds no extras, so id is null when the screen is opened this way.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CatetoryListActivity2.class);
        context.startActivity(intent);
    }


    @Override
    public void initView(){
        super.initView();
        setTitle("商品搜索", View.VISIBLE, 0, 0, View.GONE, null,null);

        // getStringExtra returns null when the extra is absent.
        id = getIntent().getStringExtra("channelCode");

        rl_search.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);

        // Focus is requested at start-up so typing can begin without a tap on the field.
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();


    }

    @Override
    public void initAdapter(){
        super.initAdapter();
        // Only creates the adapter if the base class left it null; is_distribute is a boolean
        // copied at this point, so later updates to the field do not reach the adapter.
        if (mAdapter==null){
            mAdapter=new GoodsIndexListAdapter(this,this,data,this,is_distribute);
        }
    }

    @Override
    public void loadData(){
        super.loadData();
        // Requests the current mPageNum with the current order and keyword; the third argument is
        // always an empty string in this class.
        mPresenter.getGoodsList(mPageNum+"",order,"",et_input.getText().toString());
    }

    @Override
    public void initListener() {
        super.initListener();
        listener=new NoDoubleClickListener(this);
        tv_default_sort2.setOnClickListener(listener);
        tv_hot_sort2.setOnClickListener(listener);
        tv_sale_sort2.setOnClickListener(listener);
        tv_sale_sort3.setOnClickListener(listener);
        iv_id3.setOnClickListener(listener);
        tv_search.setOnClickListener(listener);
        myRecyclerView.addOnScrollListener(new MyRecyclerViewScrollListener());
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same reset as the search button: hide the keyboard, mark a refresh, restart at
                // page 1, request. Returning false leaves the action unconsumed in both branches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(et_input);
                    isRefeshing=true;
                    mPageNum=1;
                    mPresenter.getGoodsList(mPageNum+"",order,"",et_input.getText().toString());
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View view) {
        super.onCheckDoubleClick(view);
        switch (view.getId()){
            //置顶
            case R.id.iv_id3:
                // Back-to-top button; the scroll listener below controls whether it is visible.
                myRecyclerView.smoothScrollToPosition(0);
                break;
            //默认
            case R.id.tv_default_sort2:
                // Sort tabs set order first, because setColor reads the field when it issues the
                // request: tapping the hot tab requests with "1".
                order="0";
                setColor(tv_default_sort2,tv_sale_sort2,tv_hot_sort2,tv_sale_sort3);
                break;
            case R.id.tv_hot_sort2:
                order="1";
                setColor(tv_hot_sort2,tv_default_sort2,tv_sale_sort2,tv_sale_sort3);
                break;
            case R.id.tv_sale_sort2:
                order="2";
                setColor(tv_sale_sort2,tv_default_sort2,tv_hot_sort2,tv_sale_sort3);
                break;
            case R.id.tv_sale_sort3:
                order="3";
                setColor(tv_sale_sort3,tv_default_sort2,tv_hot_sort2,tv_sale_sort2);
                break;
            //搜索
            case R.id.tv_search:
                KeyboardUtils.hideSoftInput(et_input);
                isRefeshing=true;
                mPageNum=1;
                mPresenter.getGoodsList(mPageNum+"",order,"",et_input.getText().toString());
                break;
        }

    }

    /**
     * Highlights t1 with the BlueText style, resets the other three to normal, then reloads page 1
     * with the current order and keyword.
     */
    public void setColor(TextView t1,TextView t2,TextView t3,TextView t4){
        t1.setTextAppearance(MyApplication.getContext(), R.style.BlueText);
        t2.setTextAppearance(MyApplication.getContext(), R.style.normal);
        t3.setTextAppearance(MyApplication.getContext(), R.style.normal);
        t4.setTextAppearance(MyApplication.getContext(), R.style.normal);

        isRefeshing=true;
        mPageNum=1;
        mPresenter.getGoodsList(mPageNum+"",order,"",et_input.getText().toString());
    }

    @Override
    public void getTokenError() {
        // Opens login, then closes this screen 300 ms later through ActivityManager.
        dismissProgressDialog();
        if (!isFirst){
            isFirst=true;
            LoginActivity.actionStart(this,true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityManager.finishActivity(CatetoryListActivity2.this);
                }
            }, 300);
        }
    }

    @Override
    public void getQuestError(String msg) {
        // Stops the refresh/load indicators even when msg is empty, so the list does not stay in a
        // loading state.
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
        resetSwipe();
    }

    @Override
    public void getGoodsList(ArrayList<GoodsIndexListBean> goodsIndexListBeans, boolean is_distribute) {
        // Updates the field only; the adapter keeps the value it was built with.
        this.is_distribute=is_distribute;
        // On refresh, a non-empty result replaces the list and scrolls to the top; an empty or
        // null result replaces it with the single footer marker.
        if (isRefeshing) {
            if (goodsIndexListBeans != null && goodsIndexListBeans.size() > 0) {
                mAdapter.setNewData(goodsIndexListBeans);
                myRecyclerView.smoothScrollToPosition(0);
            }else {
                GoodsIndexListBean noMoreDataBean = new GoodsIndexListBean();
                noMoreDataBean.setType(GoodsIndexListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(noMoreDataBean);
                mAdapter.setNewData(no_more);
            }
        }
        // On load-more, a non-empty page is appended; an empty one appends the footer once and
        // turns off load-more, so no further pages are requested.
        if (isLoadMoreing) {
            if (goodsIndexListBeans != null && goodsIndexListBeans.size() > 0) {
                mAdapter.addData(goodsIndexListBeans);
            }else {
                GoodsIndexListBean noMoreDataBean = new GoodsIndexListBean();
                noMoreDataBean.setType(GoodsIndexListBean.FOOT);
                if (no_more!=null&&no_more.size()>0) {
                    no_more.clear();
                }
                no_more.add(noMoreDataBean);
                // When the adapter's data is the no_more list object itself, as after an empty
                // refresh, appending it would add the list to itself, so the view is only redrawn.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }

        // Runs after every response, empty ones included: a refresh sets page 1, the reply moves
        // it to 2, and the next load-more asks for page 2.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onItemCheckClickListener(Object object, int pos) {
        super.onItemCheckClickListener(object, pos);
        GoodsIndexListBean bean=(GoodsIndexListBean) object;
        // Opens the detail screen using the bean's id converted to a string.
        if (bean!=null){
            ShoppingGoodsDetailActivity.actionStart(this,bean.getId()+"");
        }
    }

    @Override
    public void getView(View view) {
        this.view2 = view;
    }

    private class MyRecyclerViewScrollListener  extends RecyclerView.OnScrollListener {


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Assumes a LinearLayoutManager; any other manager would fail this cast.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int cPos = layoutManager.findFirstVisibleItemPosition();//第一个可见项

            // When scrolling stops, the button shows unless the first item is visible. It is
            // hidden while dragging.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                if (cPos==0){
                    iv_id3.setVisibility(View.GONE);
                }else {
                    iv_id3.setVisibility(View.VISIBLE);
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动
                iv_id3.setVisibility(View.GONE);
            }
        }


    }


}
