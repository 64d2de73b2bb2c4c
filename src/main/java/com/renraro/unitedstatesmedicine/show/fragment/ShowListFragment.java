/*
 * Shows a paged list of search-result posts sorted by order, a code from "0" to "3". The order can
 * come from four sort tabs or from a matching MessageEvent. Each change closes the ll_id222 panel,
 * rotates its arrow back and requests page 1 again. The fragment also reloads page 1 on every
 * resume. Of the view callbacks, only list data, errors, token errors and picture opening have
 * behaviour here.
 */
package com.renraro.unitedstatesmedicine.show.fragment;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle3;
import com.renraro.unitedstatesmedicine.home.adapter.SearchShowAdapter;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.show.presenter.ShowListPresenter;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.renraro.unitedstatesmedicine.show.view.IShowListView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示页面主要列表！
 */
public class ShowListFragment extends BaseRecyclerviewFragmentNotitle3<ShowListPresenter> implements IShowListView, SeachClickEvent, IDeleteShow {
    /**
     * Channel code from the arguments. onEvent reacts only to events whose getCode2 equals it.
     */
    private String type;
    private ArrayList<SearchBuyerBean> data=new ArrayList<>();
    /**
     * Reused one-element list for the FOOT row appended when a load-more page is empty.
     */
    private ArrayList<SearchBuyerBean> no_more=new ArrayList<>();
    private boolean isShow;
    /**
     * Sort code sent with every list request. It starts as "0", which matches the tv_hot_sort2
     * tab.
     */
    private String order="0";

    @Override
    protected ShowListPresenter createPresenter() {
        return new ShowListPresenter(this,mActivity);
    }

    @Override
    public void initView(View view){
        super.initView(view);
        EventBus.getDefault().register(this);
        type = getArguments().getString("channelCode");
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new SearchShowAdapter(mActivity,this,data,this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, asks for page 1 as a refresh, so returning to the
        // screen replaces the list.
        isRefeshing=true;
        mPageNum=1;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden it is reset to page 1, and the sort panel is closed with its
        // arrow turned back.
        if(!isVisibleToUser){
            isRefeshing=true;
            mPageNum=1;
            // The null checks cover calls that arrive before the views or the presenter exist.
            if(ll_id222!=null&&mPresenter!=null){
                times=0;
                mPresenter.showAnimOut(ll_id222);
                if(imageView!=null){
                    startPropertyAnim2(imageView);
                }
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mPresenter==null){
            mPresenter=new ShowListPresenter(this,mActivity);
        }
        // Sends the current order, as last set by a sort tab or by onEvent's code.
        mPresenter.getShowClassic(""+mPageNum,order,"");

    }

    private boolean isFirst;
    @Override
    public void getTokenError() {
        if(!isFirst){
            isFirst=true;
            goToLoginActivity(mActivity);//token失效
        }
    }

    @Override
    public void getQuestError(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(mActivity,msg);
        }
        resetSwipe();
    }

    @Override
    public void getShowClassic(ArrayList<SearchBuyerBean> data,boolean isSub,long number) {
        if(isRefeshing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            }else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if(isLoadMoreing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            }else {
                SearchBuyerBean bean=new SearchBuyerBean();
                bean.setType(SearchBuyerBean.FOOT);
                if(no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Unlike the article list, the page number advances after every reply. Example: a refresh
        // of page 1 leaves mPageNum at 2, so the next load-more asks for page 2.
        mPageNum ++;
        resetSwipe();
    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean bean) {

    }

    @Override
    public void getLike(SearchBuyerBean bean, boolean isLike,BaseViewHolder helper) {

    }

    @Override
    public void getAttention(SearchBuyerBean bean, boolean isAttention,BaseViewHolder helper,int position) {

    }

    @Override
    public void getComment(SearchBuyerBean bean, int position) {

    }
    @Override
    public void getAttentionSucc(boolean isSucc) {
    }

    @Override
    public void getAttentionCancelSucc(boolean isSucc) {
    }

    @Override
    public void getDelete(boolean isSucc) {

    }

    @Override
    public void getFavorSucc(boolean isSucc) {

    }

    @Override
    public void getFavorCancelSucc(boolean isSucc) {

    }

    @Override
    public void getHead(SearchBuyerBean bean) {

    }

    @Override
    public void getShowClassic2(SearchBuyerBean bean) {
    }
    @Override
    public void getOpenPic(ArrayList<String> pics) {
        // Opens the zoom screen at the first picture. An empty or null list is ignored.
        if(pics!=null&&pics.size()>0){
            AppLargeImgZoomActivity.actionStart(mActivity, pics, 0, "userphoto");
        }
    }


    @Override
    public void delete() {

    }

    @Override
    public void getSearchDoctorBean(SearchDoctorBean bean) {

    }

    @Override
    public void getSearchDoctorBeanEvent(int position) {

    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean bean) {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Clicks are routed through NoDoubleClickListener, which passes accepted taps to
        // onCheckDoubleClick.
        listener=new NoDoubleClickListener(this);
        tv_hot_sort2.setOnClickListener(listener);
        tv_sale_sort2.setOnClickListener(listener);
        tv_sale_sort3.setOnClickListener(listener);
        tv_sale_sort4.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        super.onCheckDoubleClick(view);
        // Tab-to-order mapping: tv_hot_sort2 is "0", tv_sale_sort2 "1", tv_sale_sort3 "2" and
        // tv_sale_sort4 "3". setColor then reloads with the new order.
        switch (view.getId()){
            case R.id.tv_hot_sort2:
                order="0";
                setColor(tv_hot_sort2,tv_sale_sort2,tv_sale_sort3,tv_sale_sort4);
                break;
            case R.id.tv_sale_sort2:
                order="1";
                setColor(tv_sale_sort2,tv_hot_sort2,tv_sale_sort3,tv_sale_sort4);
                break;
            case R.id.tv_sale_sort3:
                order="2";
                setColor(tv_sale_sort3,tv_hot_sort2,tv_sale_sort2,tv_sale_sort4);
                break;
            case R.id.tv_sale_sort4:
                order="3";
                setColor(tv_sale_sort4,tv_hot_sort2,tv_sale_sort2,tv_sale_sort3);
                break;
        }
    }
    /**
     * The first view is shown as the selected tab and the other three in the grey colour. The
     * method also closes the panel and requests page 1 with the current order.
     */
    public void setColor(TextView textview,TextView no_hot1,TextView no_hot2,TextView no_hot3){
        textview.setTextColor(getResources().getColor(R.color.global_33333333));
        no_hot1.setTextColor(getResources().getColor(R.color.global_888888));
        no_hot2.setTextColor(getResources().getColor(R.color.global_888888));
        no_hot3.setTextColor(getResources().getColor(R.color.global_888888));
        // Set to 1 after a sort tab is chosen and back to 0 when the page is hidden.
        times=1;
        isShow=false;
        mPresenter.showAnimOut(ll_id222);
        if(imageView!=null){
            startPropertyAnim2(imageView);
        }
        isRefeshing=true;
        mPageNum=1;
        mPresenter.getShowClassic(""+mPageNum,order,"");
    }
    @Override
    public void onItemCheckClickListener(Object o, int position) {
        super.onItemCheckClickListener(o, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pausing resets to a page-1 refresh, matching the reload that onResume starts.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRefeshing=true;
        mPageNum=1;
    }

    private int times;
    /**
     * Arrow icon taken from the last MessageEvent. It is rotated back when the sort panel closes.
     */
    private ImageView imageView;

    /**
     * Rotates the arrow from 0 to 180 degrees over 500 ms.
     */
    private void startPropertyAnim(ImageView imageView){
        // 第一个参数是目标对象，第二个参数是目标对象的属性，这个属性名可以随便写但是要注意与后面的set和get方法配对
        // 第三个参数是可变数组，根据实际需要，将动画要达成的值依次填入，后面的属性值要符合前面的类型
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f);
        animator.setDuration(500);//如果不设置时长，会使用默认时长
        animator.start();
    }
    /**
     * Rotates from 180 to 360 degrees, restoring the arrow's look after startPropertyAnim.
     */
    private void startPropertyAnim2(ImageView imageView){
        // 第一个参数是目标对象，第二个参数是目标对象的属性，这个属性名可以随便写但是要注意与后面的set和get方法配对
        // 第三个参数是可变数组，根据实际需要，将动画要达成的值依次填入，后面的属性值要符合前面的类型
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 180f, 360f);
        animator.setDuration(500);//如果不设置时长，会使用默认时长
        animator.start();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            String code = event.getCode();
            String parentCode = event.getCode2();
            imageView=event.getImageView();
            // parentCode must not be null. code is stored in order, so later pages use the same sort.
            if(parentCode.equals(type)){
                isRefeshing=true;
                mPageNum=1;
                order=code;
                if (mPresenter==null){
                    mPresenter=new ShowListPresenter(this,mActivity);
                }
                mPresenter.getShowClassic(""+mPageNum,order,"");
            }
        }


    }
}
