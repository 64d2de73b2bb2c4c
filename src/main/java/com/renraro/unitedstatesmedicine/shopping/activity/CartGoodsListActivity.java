/*
 * Shopping-cart screen that lists cart items through a presenter and an adapter, keeps the
 * select-all box, the total and the checkout count in step, and sends deletions, quantity changes
 * and checkout. User actions call into ShoppingCartPresenter, which answers through the ICartView
 * callbacks, while the adapter reports row actions back through IHomeOrderCloseAdapter. Request
 * context is kept in fields between a call and its answer: onEdit stores the item, input and
 * position for getSetNumberSucc, and onDeleteOrder stores delete_id for getDeleterSucc. After each
 * change to the selection, the total and the checkout count are rebuilt from the adapter.
 */
package com.renraro.unitedstatesmedicine.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewCartActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent9;
import com.renraro.unitedstatesmedicine.shopping.adapter.ChanneListAdapter;
import com.renraro.unitedstatesmedicine.shopping.bean.CartGoodsListBean;
import com.renraro.unitedstatesmedicine.shopping.presenter.ShoppingCartPresenter;
import com.renraro.unitedstatesmedicine.shopping.view.ICartView;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartGoodsListActivity extends BaseRecyclerViewCartActivity<ShoppingCartPresenter> implements ICartView,ChanneListAdapter.IHomeOrderCloseAdapter {

    //是否处于编辑状态
    private boolean isEditing;
    /**
     * The item whose quantity change is in flight; together with input and position it is read
     * back when getSetNumberSucc reports success.
     */
    private CartGoodsListBean id;
    private String input;
    private int position;
    /**
     * True while the cart is known to be empty; it blocks the edit toggle in the title bar.
     */
    private boolean isNoData;
    private ArrayList<CartGoodsListBean> datas = new ArrayList<>();
    private ArrayList<CartGoodsListBean> no_data = new ArrayList<>();
    /**
     * Set after the first token error so the login screen is opened only once per instance of this
     * activity.
     */
    private boolean isFirst;

    @Override
    protected ShoppingCartPresenter createPresenter() {
        return new ShoppingCartPresenter(this,this);
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CartGoodsListActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        setTitle2( "购物车",0,0, "管理",View.VISIBLE,View.GONE, View.VISIBLE,null,null,new TitleLayout.OnRightClickListener2() {
            @Override
            public void onClick() {
                // Ignored while the cart is empty; the button text itself is the edit state, so
                // text and isEditing must change together.
                if(!isNoData){
                    if (titleLayout.iv_right2.getText().toString().equals("管理")) {
                        isEditing = true;
                        titleLayout.iv_right2.setText("完成");
                        mPresenter.showAnim(ll_content);
                    } else {
                        isEditing = false;
                        titleLayout.iv_right2.setText("管理");
                        mPresenter.showAnimOut(ll_content);
                    }
                }
            }
        });
        // The dialog stays up until getList, getQuestError or the first getTokenError dismisses
        // it.
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is created once and shares the datas list; later callbacks reach its extra
        // methods by casting mAdapter to ChanneListAdapter.
        if(mAdapter==null){
            mAdapter=new ChanneListAdapter(this,this,datas,this);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getCartIndex();
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_delete.setOnClickListener(listener);
        rl_delete.setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);
        reloadRemind.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        // Checking selects every row. Unchecking clears all rows unless onNotAllCheck is set,
        // which means the box was unchecked because a single row was deselected, so the other
        // selections must survive. In both cases the total and checkout count are recomputed
        // afterwards.
        cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mAdapter==null)
                    return;
                if (isChecked) {
                    ((ChanneListAdapter) mAdapter).checkAll(cb_choose);
                } else {
                    if(!onNotAllCheck){
                        ((ChanneListAdapter) mAdapter).checkClear();
                    }
                    onNotAllCheck=false;
                }
                String checks = ((ChanneListAdapter) mAdapter).getChecks();
                tv_total.setText("总计：¥"+checks);
                tv_sure.setText("去结算("+((ChanneListAdapter) mAdapter).getChecksContentLength()+")");
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn://重新加载
                isRefeshing=true;
                mPageNum = 1;
                loadData();
                break;
            case R.id.tv_delete:
                // getChecksContent holds the joined ids of the checked goods; an empty string
                // means nothing is selected, so no request is sent.
                if(!TextUtils.isEmpty(((ChanneListAdapter) mAdapter).getChecksContent())){
                    mPresenter.deleGoods(((ChanneListAdapter) mAdapter).getChecksContent(),this);
                }else{
                    ToastUtil.showToast(this,"至少选择一个商品！");
                }
                break;
            case R.id.tv_sure:
                if(!TextUtils.isEmpty(((ChanneListAdapter) mAdapter).getChecksContent())){
                    //传入选中商品id拼接成的字符串
                    CartSettleActivity.actionStart(this,((ChanneListAdapter) mAdapter).getChecksContent());
                }else{
                    ToastUtil.showToast(this,"至少选择一个商品！");
                }
                break;
        }
    }

    @Override
    public void getTokenError() {
        if(!isFirst){
            dismissProgressDialog();
            isFirst=true;
            LoginActivity.actionStart(this,true);
        }
    }

    @Override
    public void getQuestError(String e) {
        dismissProgressDialog();
        if(!TextUtils.isEmpty(e))
            ToastUtil.showToast(this,e);
    }

    @Override
    public void getList(ArrayList<CartGoodsListBean> list) {
        //下拉刷新
        if (isRefeshing) {
            // A refresh with rows replaces the adapter data and unchecks select-all; an empty or
            // null answer marks the cart empty and shows the no-data view instead.
            if(list!=null&&list.size()>0){
                //有数据
                isNoData=false;
                setVisibilityRefeshNoShow();
                cb_choose.setChecked(false);
                mAdapter.setNewData(list);
            }else{
                //无数据
                isNoData=true;
                cb_choose.setChecked(false);
                setVisibilityRefeshingHasNoData();
            }
        }
        //上啦加载
        if (isLoadMoreing) {
            //有数据
            if(list!=null&&list.size()>0){
                // A non-empty load-more answer appends one HEADER-type marker item, reusing
                // no_data after clearing it, and switches load-more off so no further pages are
                // requested.
                if (no_data != null && no_data.size() > 0) {
                    no_data.clear();
                }
                CartGoodsListBean no_data_model = new CartGoodsListBean();
                no_data_model.setMulityType(CartGoodsListBean.HEADER);
                no_data.add(no_data_model);
                mAdapter.addData(no_data);
                refreshLayout.setEnableLoadmore(false);
            }
            //加载更多进来之后，根据cb_choose是否被选中来选中新加载的数据并统计
            if(cb_choose.isChecked()){
                ((ChanneListAdapter) mAdapter).checkAll(cb_choose);
                tv_total.setText("总计：¥"+((ChanneListAdapter) mAdapter).getChecks());
                tv_sure.setText("去结算("+((ChanneListAdapter) mAdapter).getChecksContentLength()+")");
            }else{
                tv_total.setText("总计：¥"+((ChanneListAdapter) mAdapter).getChecks());
                tv_sure.setText("去结算("+((ChanneListAdapter) mAdapter).getChecksContentLength()+")");
            }
        }
        // The page counter advances after every answer, whether refresh or load-more; a reload, or
        // deleting row 0, resets it to 1 first.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getDeleterSucc(boolean isDeleteSucc) {
        if(isDeleteSucc){
            // Deletion has four outcomes, tried in order: remove every checked row; otherwise
            // clear the adapter's choicenessBeen; otherwise remove the single row at delete_id;
            // otherwise just redraw. The totals are recomputed after any of them.
            ArrayList<CartGoodsListBean> checkData=((ChanneListAdapter) mAdapter).getCheckData();
            //多选删除
            if(checkData!=null&&checkData.size()>0){
                //根据adapter获取到需要删除的部分
                //删除的数据类内部为新集合的情况下，所以传入 mAdapter.getData() 作为父类删除子类的集合，而不是根据位置
                mAdapter.getData().removeAll(checkData);
                //清空选中进行统计
                ((ChanneListAdapter) mAdapter).checkClear();
                //防止删除到最后一条时并未调adapter的notifyDatach则直接把全选框checked false
                if(mAdapter!=null&&(mAdapter.getData()==null||mAdapter.getData().size()<=0)){
                    isNoData=true;
                    cb_choose.setChecked(false);
                    setVisibilityRefeshingHasNoData();
                }
                mAdapter.notifyDataSetChanged();
            }else if(((ChanneListAdapter) mAdapter).choicenessBeen!=null&&((ChanneListAdapter) mAdapter).choicenessBeen.size()>0){
                ((ChanneListAdapter) mAdapter).choicenessBeen.clear();
                mAdapter.notifyDataSetChanged();
            }else if(delete_id>=0){
                // Removing row 0 also reloads the first page from the server. delete_id is then
                // set to -1, so later callbacks skip this branch until onDeleteOrder stores a new
                // position.
                mAdapter.remove(delete_id);
                if(delete_id==0){
                    isRefeshing=true;
                    mPageNum=1;
                    loadData();
                }
                delete_id=-1;
            }else {
                mAdapter.notifyDataSetChanged();
            }
            tv_total.setText("总计：¥" + ((ChanneListAdapter) mAdapter).getChecks());
            tv_sure.setText("去结算(" + ((ChanneListAdapter) mAdapter).getChecksContentLength() + ")");
        }else{
            Toast.makeText(this, "删除商品失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSetNumberSucc(boolean isSucc) {
        if(isSucc){
            // Long.valueOf requires input to be a decimal integer string; anything else throws
            // NumberFormatException here. notifyItemChanged redraws only the edited row.
            id.setNumber(Long.valueOf(input));
            mAdapter.notifyItemChanged(position);
        }else{
            Toast.makeText(this, "设置商品数量失败!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells the select-all listener that the box is being unchecked programmatically because one
     * row was deselected.
     */
    boolean onNotAllCheck=false;

    @Override
    public void onNotAllCheckListener() {
        if(cb_choose.isChecked()){
            // setChecked(false) runs the select-all listener synchronously when the state changes,
            // so the flag must be set just before it and cleared just after; the listener also
            // resets it.
            onNotAllCheck=true;
            cb_choose.setChecked(false);
            onNotAllCheck=false;
        }

    }

    @Override
    public void onAllCheckListener() {
        //同步全选框的选中状态
        if(!cb_choose.isChecked()){
            // The box is flipped only when it is off. If it is already checked, no listener runs
            // and checkAll is not repeated.
            cb_choose.setChecked(true);
        }
    }


    private CartGoodsListBean news;
    /**
     * Row position of a single deletion awaiting getDeleterSucc; it starts at 0 and is set to -1
     * once that deletion has been applied.
     */
    private int delete_id=0;
    /**
     * 单个删除
     * @param news
     */
    @Override
    public void onDeleteOrder(CartGoodsListBean news,int delete_id) {
        // The item id is sent as a string, and the position is kept for getDeleterSucc, which
        // removes the row by that position.
        if(news!=null){
            this.news=news;
            this.delete_id=delete_id;
            mPresenter.deleGoods(news.getId()+"",this);
        }
    }


    //修改购物车商品数量
    @Override
    public void onEdit(CartGoodsListBean id, String input, int position) {
        // Each call overwrites these fields, so if a second edit is sent before the first answer
        // returns, both answers apply to the latest item and input.
        if(id!=null){
            this.id=id;
            this.input=input;
            this.position=position;
            mPresenter.onEditCart(id.getId()+"",input);
        }
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
        // Row check changes come through the base class; only the totals are refreshed here.
        tv_total.setText("总计：¥" + ((ChanneListAdapter) mAdapter).getChecks());
        tv_sure.setText("去结算(" + ((ChanneListAdapter) mAdapter).getChecksContentLength() + ")");
    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(item, position, holder);
        // This click opens the goods detail page for bean.getGoods() rather than deleting
        // anything.
        CartGoodsListBean bean = (CartGoodsListBean) item;
        if(bean!=null){
            //跳到商品详情
            ShoppingGoodsDetailActivity.actionStart(this,bean.getGoods()+"");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(MessageEvent9 event){
        if(event!=null){
            // An event with code2 "auto_refresh_un_read" deletes the goods currently checked, if
            // any; other events, and an empty selection, do nothing.
            if("auto_refresh_un_read".equals(event.getCode2())&&mAdapter!=null){
                if(!TextUtils.isEmpty(((ChanneListAdapter) mAdapter).getChecksContent())){
                    mPresenter.deleGoods(((ChanneListAdapter) mAdapter).getChecksContent(),this);
                }
            }
        }
    }
}
