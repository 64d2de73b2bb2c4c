/*
 * Lists followed shops as a paged list through the ShopAttention presenter: loadData requests the
 * current page, getUserTeam fills or extends the adapter, and a delete click opens a confirm
 * dialog whose outcome returns to getAttentionCancelSucc. The clicked row index is kept in
 * position between that click and its result. Tapping a row opens the shop's index screen by its
 * id.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.support.v7.widget.RecyclerView;

import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.mine.bean.ShopAttetionAdapter;
import com.renraro.unitedstatesmedicine.mine.presenter.ShopAttention;
import com.renraro.unitedstatesmedicine.mine.view.IShopAttentionView;
import com.renraro.unitedstatesmedicine.shopping.activity.ShopIndexActivity;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;

import java.util.ArrayList;

public class ShopAttentionFragment extends BaseRecyclerviewFragmentNotitle<ShopAttention> implements IShopAttentionView  {
    private ArrayList<GoodsIndexListBean> data = new ArrayList<>();
    private ArrayList<GoodsIndexListBean> no_more = new ArrayList<>();
    /**
     * Row index saved on a delete click and read by getAttentionCancelSucc once the dialog result
     * arrives.
     */
    private int position;
    /**
     * Never reset, so the login screen opens at most once per fragment for token errors.
     */
    private boolean isFirst;


    @Override
    protected ShopAttention createPresenter() {
        return new ShopAttention(this, mActivity);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new ShopAttetionAdapter(mActivity, this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
            // Page number is sent as a string, for example "1" on the first load.
            mPresenter.getShopAttentionList("" + mPageNum);
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getQuestError(String msg) {
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getUserTeam(ArrayList<GoodsIndexListBean> bean) {
        // A refresh with no rows switches to the base class's empty state instead of adding a
        // footer row.
        if (isRefeshing) {
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(bean);
            } else {
               setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(bean);
            } else {
                // An empty load-more appends one FOOT-type row and disables load-more, so the
                // footer appears once at the end.
                GoodsIndexListBean item = new GoodsIndexListBean();
                item.setType(GoodsIndexListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(item);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
            // The page counter advances only on load-more responses, not after a refresh.
            mPageNum++;
        }
        resetSwipe();
    }


    @Override
    public void getAttentionCancelSucc(boolean bean) {
        if (bean) {
            // Removes the row at the index stored when its delete button was clicked.
            mAdapter.remove(position);
        } else {
            showToasts(mActivity, "取消关注失败");
        }
    }


    @Override
    public void onItemCheckClickListener(Object obj, int position) {
        super.onItemCheckClickListener(obj, position);
        GoodsIndexListBean bean = (GoodsIndexListBean) obj;
        if (bean != null) {
            ShopIndexActivity.actionStart(mActivity, "" + bean.getId());
        }
    }

    @Override
    public void onItemDeleteClickListener(Object obj, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(obj, position, holder);
        GoodsIndexListBean bean = (GoodsIndexListBean) obj;
        if (bean != null) {
            this.position = position;
            mPresenter.showRemindDialog(mActivity, "确认取消关注", bean);
        }
    }
}
