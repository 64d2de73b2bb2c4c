/*
 * Lets the user rate and review each goods item of an order passed in the intent as a
 * BillOrderListBean. initView reads the order, loadData requests its comment rows, and getList
 * puts them in the adapter. Tapping a row stores that row's id in position and opens the
 * presenter's picture popup. onActivityResult sends the chosen or captured photo to the presenter
 * tagged with that id, and getPic1 collects the returned URLs for the adapter. Submit sends one
 * request per row, and only the last request carries flag 1, which getSuccess reacts to.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityComment;
import com.renraro.unitedstatesmedicine.base.bean.PayEvent;
import com.renraro.unitedstatesmedicine.mine.adapter.GoodsCommentAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListArr;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;
import com.renraro.unitedstatesmedicine.mine.bean.CommentBean;
import com.renraro.unitedstatesmedicine.mine.bean.GoodsCommentBean;
import com.renraro.unitedstatesmedicine.mine.presenter.GoodsCommentPresenter;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.shopping.view.IGoodsCommentView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品评价
 */

public class GoodsCommentActivity extends BaseRecyclerViewActivityComment<GoodsCommentPresenter> implements IGoodsCommentView {

    private BillOrderListBean item;
    /**
     * Holds the id of the goods row whose picture is being picked, not a list index; it tags every
     * photo result until another row is tapped.
     */
    private long position;
    private ArrayList<GoodsCommentBean> data = new ArrayList<>();
    /**
     * Grows by one entry per uploaded picture, with the row id as its type, and the whole list is
     * handed to the adapter after each upload.
     */
    private ArrayList<CommentBean> url = new ArrayList<>();
    private boolean isFirst;

    @Override
    protected GoodsCommentPresenter createPresenter() {
        return new GoodsCommentPresenter(this, this);
    }

    public static void actionStart(Context context, BillOrderListBean channelCode) {
        Intent intent = new Intent(context, GoodsCommentActivity.class);
        // Sent as a Serializable extra under "channelCode" and read back in initView under the
        // same key.
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        setTitle2("商品评价", 0, 0, 0, View.GONE, null, null);

        item = (BillOrderListBean) getIntent().getSerializableExtra("channelCode");
    }

    @Override
    public void loadData() {
        super.loadData();
        // Uses the order read in initView, so the activity must be started with the "channelCode"
        // extra.
        mPresenter.getOrderComment("" + item.getId());
    }

    @Override
    public void initListener() {
        super.initListener();
        // Replaces the base listener with a fresh NoDoubleClickListener before it is attached to
        // tv_submit, so taps arrive through onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        tv_submit.setOnClickListener(listener);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new GoodsCommentAdapter(this, this, data);
        }
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToasts(this, msg);
        }
        resetSwipe();
    }

    @Override
    public void getList(ArrayList<GoodsCommentBean> bean) {
        if (bean != null && bean.size() > 0) {
            // An empty or null result leaves the current rows in place, and the swipe state is
            // reset in every case.
            mAdapter.setNewData(bean);
        }
        resetSwipe();
    }

    @Override
    public void getPicError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToasts(this, msg);
        }
    }

    @Override
    public void getPic1(String picUrl, String position) {
        if (!TextUtils.isEmpty(picUrl)) {
            CommentBean b = new CommentBean();
            b.setType(position);
            b.setUrls(picUrl);
            url.add(b);
        }
        ((GoodsCommentAdapter) mAdapter).setUrls(url);
    }

    @Override
    public void getSuccess(boolean result, int position) {
        switch (position) {
            case 1: //提交评论
                if (result) {
                    showToasts(this, "提交评论成功");
                    EventBus.getDefault().post(new PayEvent().setSuccess(true));
                    // task runs 1500 ms later, after the success toast and the PayEvent have been
                    // sent.
                    acitivity_finish.postDelayed(task, 1500);
                } else {
                    showToasts(this, "提交评论失败");
                }
                break;
        }
    }

    @Override
    public void onItemCheckClickListener(Object bean, int position1) {
        super.onItemCheckClickListener(bean, position1);
        GoodsCommentBean b = (GoodsCommentBean) bean;
        if (b != null) {
            position = b.getId();
            mPresenter.showPopup(this);
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.tv_submit: //提交评论
                // Reads the rows as edited in the adapter, with each row's text, star rating and
                // picture URLs.
                ArrayList<GoodsCommentBean> list = ((GoodsCommentAdapter) mAdapter).getListData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ArrayList<String> per_imgs = list.get(i).getUrls();
                        String content = list.get(i).getContent();
                        float star = list.get(i).getStar();
                        // Joins the row's picture URLs with commas and no trailing comma, so [a,
                        // b, c] becomes "a,b,c", and no pictures gives an empty string.
                        StringBuffer imgs = new StringBuffer();
                        if (per_imgs != null && per_imgs.size() > 0) {
                            for (int t = 0; t < per_imgs.size(); t++) {
                                if (t == (per_imgs.size() - 1)) { //最后一个
                                    String img = per_imgs.get(t);
                                    imgs.append(img);
                                } else {
                                    String img = per_imgs.get(t);
                                    imgs.append(img + ",");
                                }
                            }
                        }
                        // Row i of the adapter is paired with item.getAttr().get(i) for its goods
                        // id and attributes, so both lists must match in order and count. Only the
                        // last row sends flag 1, which makes getSuccess show the result once.
                        if (i == (list.size() - 1)) {
                            mPresenter.getOrderCommentAdd("" + item.getId(), "" + item.getAttr().get(i).getGoods_id(), imgs.toString(), content, star, item.getAttr().get(i).getAttr(), 1);
                        } else {
                            mPresenter.getOrderCommentAdd("" + item.getId(), "" + item.getAttr().get(i).getGoods_id(), imgs.toString(), content, star, item.getAttr().get(i).getAttr(), 0);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 takes only the first path under "select_result". Request 161 needs RESULT_OK
        // and passes the file from PhotoUtils.getFile. Request 163 uploads the copy from
        // PhotoUtils.getCopy2. All three are tagged with the current position.
        if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
            ArrayList<String> photos = data.getStringArrayListExtra("select_result");
            mPresenter.setPhotos(1, photos.get(0), "" + position);
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            mPresenter.setPhotos(1, Uri.fromFile(PhotoUtils.getFile()).getPath(), "" + position);
        } else if (requestCode == 163 && null != data) {
            mPresenter.uploadImage(1, Uri.fromFile(PhotoUtils.getCopy2()).getPath(), "" + position);
        }
    }
}
