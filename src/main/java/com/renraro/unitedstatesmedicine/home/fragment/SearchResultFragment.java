/*
 * Runs a search from the host SearchActivity's input box and shows the results as a list of
 * section rows, one SearchListBean marker per section, with each section's items handed to
 * SearchListAdapter separately. loadData and the search button send the query, channel code and
 * page to the presenter, which answers through getSHowList, getHospitalList, getDoctorList and
 * getCheap; getCheap decides the empty state and ends the progress dialog and refresh. Like,
 * follow, share and delete actions store the tapped row's views, bean and position in fields, and
 * the matching result callbacks update those same fields, so only the latest action is tracked.
 * EventBus subscriptions, active between initView and onDestroy, keep follow flags, refreshed rows
 * and the selected picture in step with other screens.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaActivity;
import com.renraro.unitedstatesmedicine.home.adapter.SearchListAdapter;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent5;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchListBean;
import com.renraro.unitedstatesmedicine.home.presenter.SearchResultPresenter;
import com.renraro.unitedstatesmedicine.home.view.ISearchResultView;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.show.activity.ShowCommentActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowListActivity;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView2;
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerLayoutManager;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow2;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果
 */
public class SearchResultFragment extends BaseRecyclerviewFragmentNotitle<SearchResultPresenter> implements ISearchResultView,SeachClickEvent, IDeleteShow,IDeleteShow2 {

    /**
     * Section markers backing the adapter: each non-empty result section adds one SearchListBean
     * whose type (CONTENT1 to CONTENT4) picks the section to draw; the section items themselves
     * live in the adapter.
     */
    private ArrayList<SearchListBean> data = new ArrayList<>();
    private ArrayList<SearchBuyerBean> data2 = new ArrayList<>();
    private ArrayList<SearchBuyerBean> data2_no_data = new ArrayList<>();
    private ArrayList<SearchHospitalBean> data3 = new ArrayList<>();
    private ArrayList<SearchHospitalBean> data3_no_data = new ArrayList<>();
    private ArrayList<SearchDoctorBean> data4 = new ArrayList<>();
    private ArrayList<SearchDoctorBean> data4_no_data = new ArrayList<>();
    /**
     * Copy of the show results from the last getSHowList; the follow-event handlers flip
     * is_attention on these objects and hand the list back to the adapter.
     */
    private ArrayList<SearchBuyerBean> buyerBean2 = new ArrayList<>();
    /**
     * Rebuilt on each getAttention with the entries of buyerBean2 that share the tapped show's
     * show_id; they are the same objects, so changing them changes buyerBean2 too.
     */
    private ArrayList<SearchBuyerBean> buyerBean3 = new ArrayList<>();
    private TextView tv_sure;
    private String content;
    /**
     * Channel code from the fragment arguments; MessageEvent5 can replace it, and it is sent with
     * every search and passed on to ShowCommentActivity.
     */
    private String code;
    private EditText editText;
    /**
     * Set on the first token error so the login screen opens only once for this fragment instance.
     */
    private boolean isFirst;
    /**
     * 是否为空
     */
    private boolean isNull;
    /**
     * Set with isNull and isNull3 by the show and doctor callbacks; getCheap reads all three with
     * the project list to decide whether the whole result is empty.
     */
    private boolean isNull2;
    private boolean isNull3;

    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this, mActivity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below only run
        // while the view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle; with none, getArguments returns
        // null and this call throws a NullPointerException.
        code = bundle.getString("channelCode");
        // This dialog is closed by getCheap, getQuestError or getTokenError, whichever callback
        // ends the request.
        showProgressDialog(mActivity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The cast requires the host to be SearchActivity; the null check covers a detached
        // fragment, not a different host type.
        SearchActivity mActivity = (SearchActivity) this.mActivity;
        if (mActivity!=null){
            tv_sure = mActivity.textView;
            editText = mActivity.tv_input_search_content;
            content = mActivity.tv_input_search_content.getText().toString();
        }
        // Both reply buttons treat the row at the tapped position as a SearchBuyerBean and open
        // the comment screen with its id, comment count, the channel code and the position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.tv_reply:
                    case R.id.tv_reply2:
                        SearchBuyerBean showBean = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (showBean != null) {
                            ShowCommentActivity.actionStart(SearchResultFragment.this.mActivity, "" + showBean.getId(), "" + showBean.getComment(), code,position,showBean);
                        }

                        break;
                }

            }
        });
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The fragment is passed in as the listener for the adapter's click, like, follow and
        // delete callbacks, so every row action comes back to the methods below.
        mAdapter = new SearchListAdapter(mActivity, this, data,pool,this,this,this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Old section markers are dropped before a new request so the reply rebuilds the list
        // instead of appending to it.
        if (data != null && data.size() > 0) {
            data.clear();
        }
        if (mPresenter == null) {
            mPresenter = new SearchResultPresenter(this, mActivity);
        }
        // The query is always reread from the live input box, or left empty when the host views
        // were not found; the page goes as a string, e.g. mPageNum 1 becomes "1".
        if (editText != null) {
            content = editText.getText().toString();
        } else {
            content = "";
        }
        mPresenter.getSearchReusult(content, code, "" + mPageNum);
    }


    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // Later token errors only dismiss the dialog without opening the login screen again.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause; the next loadData or search press reads the input box again, so a
        // stale query is not reused.
        content = "";
        GSYVideoManager.onPause();
    }

    @Override
    public void getQuestError(String error) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(mActivity, error);
        }
        // Ends the pull-to-refresh state so the user can retry after the error toast.
        resetSwipe();
    }

    @Override
    public void getHospitalList(ArrayList<SearchHospitalBean> data) {
        // Adds the hospital marker but does not call setNewData; the marker appears once
        // getDoctorList or getCheap pushes the marker list, and an empty result still resets the
        // adapter's hospital list.
        if (data != null && data.size() > 0) {
            SearchListBean bean = new SearchListBean();
            bean.setType(SearchListBean.CONTENT2);
            this.data.add(bean);
            isNull = false;
            setVisibilityRefeshNoShow();
            ((SearchListAdapter) mAdapter).setShowData2(data);
        } else {
            isNull = true;
            ((SearchListAdapter) mAdapter).setShowData2(new ArrayList<SearchHospitalBean>());
        }
    }

    @Override
    public void getSHowList(ArrayList<SearchBuyerBean> data) {
        // Only this callback clears the marker list, so a marker added by another callback in the
        // same round before this one is dropped again.
        this.data.clear();
        if (buyerBean2 != null && buyerBean2.size() > 0) {
            buyerBean2.clear();
        }
        // The copy is refreshed on every result so later follow updates work on the current shows.
        buyerBean2.addAll(data);
        if (data != null && data.size() > 0) {
            SearchListBean bean = new SearchListBean();
            bean.setType(SearchListBean.CONTENT1);
            this.data.add(bean);
            setVisibilityRefeshNoShow();
            isNull2 = false;
            ((SearchListAdapter) mAdapter).setShowData(data);
        } else {
            isNull2 = true;
            ((SearchListAdapter) mAdapter).setShowData(new ArrayList<SearchBuyerBean>());
        }

    }

    @Override
    public void getDoctorList(ArrayList<SearchDoctorBean> data) {
        // Besides adding its marker, this one pushes the whole marker list with setNewData,
        // showing every section collected so far.
        if (data != null && data.size() > 0) {
            SearchListBean bean = new SearchListBean();
            bean.setType(SearchListBean.CONTENT3);
            this.data.add(bean);
            isNull3 = false;
            setVisibilityRefeshNoShow();
            ((SearchListAdapter) mAdapter).setShowData3(data);
            mAdapter.setNewData(this.data);
        } else {
            isNull3 = true;
            ((SearchListAdapter) mAdapter).setShowData3(new ArrayList<SearchDoctorBean>());
        }

    }


    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {

            case R.id.tv_sure_search:
                // A fresh search: back to page 1 with the refreshing flag set, then the same
                // request as loadData; the old markers are cleared when getSHowList answers.
                content = editText.getText().toString();
                isRefeshing = true;
                mPageNum = 1;
                if (mPresenter == null) {
                    mPresenter = new SearchResultPresenter(this, mActivity);
                }

                mPresenter.getSearchReusult(content, code, "" + mPageNum);
                break;
        }
    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean bean) {

    }

    @Override
    public void getSearchDoctorBean(SearchDoctorBean bean) {
        if (bean != null) {
            PhysiscansDetailActivity.actionStart(mActivity, "" + bean.getId());
        }
    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean bean) {
        if (bean != null) {
            HomeListDetailActivity2.actionStart(mActivity, "" + bean.getId());
        }
    }

    @Override
    public void getSearchDoctorBeanEvent(int position) {
        // Reopens SearchActivity with the row position as the index_activity extra.
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("index_activity",position);
        mActivity.startActivity(intent);
    }

    private LinearLayout ll_attention;
    private ImageView tv_user_time23;
    private TextView tv_user_time2;
    private long id2;
    private long id3;
    private long favlor_count;
    private TextView tv_like_count;
    private PraiseView2 praiseView2;
    private SearchBuyerBean bean;
    private RecyclerView current2;
    private int current_item;
    private int position;
    private int position_curren;

    private ArrayList<ProjectBean> projectBeans  =new ArrayList<>();
    @Override
    public void getLike(SearchBuyerBean bean, boolean isFavortOrNot, BaseViewHolder helper) {
        // The row's favor view and count view are kept in fields because getFavorSucc and
        // getFavorCancelSucc update them later, so the result always lands on the last row tapped.
        praiseView2 = helper.getView(R.id.iv_favors);
        tv_like_count = helper.getView(R.id.tv_like_count);
        // The current count is taken from the displayed text; text that is not a whole number
        // throws a NumberFormatException here.
        favlor_count = Long.parseLong(tv_like_count.getText().toString());
        if (bean!=null){
            // true sends a favor request, false a cancel; a null bean sends nothing.
            if (isFavortOrNot){
                mPresenter.getShowFavor(""+bean.getId());
            }else {
                mPresenter.getShowFavorCancel(""+bean.getId());
            }
        }
    }

    @Override
    public void getFavorSucc(boolean success) {
        if (success){
            // On success the heart is checked and the count goes up by one, e.g. 12 becomes 13; on
            // failure the heart is unchecked and the unchanged count is written back.
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            favlor_count = favlor_count + 1;
            tv_like_count.setText("" + favlor_count);
        }else {
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            tv_like_count.setText("" + favlor_count);
        }
    }

    @Override
    public void getFavorCancelSucc(boolean success) {
        if (success){
            // On success the heart is unchecked and the count drops by one, e.g. 13 becomes 12; on
            // failure the heart is checked again and the old count shown.
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            favlor_count = favlor_count - 1;
            tv_like_count.setText("" + favlor_count);
        }else {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            tv_like_count.setText("" + favlor_count);
        }
    }

    @Override
    public void getAttentionSucc(boolean success) {
        // Uses the views stored by getAttention: success hides the follow button and shows the
        // followed icon and label; failure restores the follow button and shows a toast.
        if (success){
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
        }else {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
            showToasts(mActivity,"关注失败");
        }
    }

    @Override
    public void getAttentionCancelSucc(boolean success) {
        if (success){
            // On success the follow button returns, and every shown item from the same show_id is
            // marked not followed before buyerBean2 goes back to the adapter.
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
            if (buyerBean3 !=null){
                if (buyerBean3.size()>0){
                        for (SearchBuyerBean showListBean : buyerBean3) {
                            showListBean.setIs_attention(false);
                        }
                        // Pushes the updated show list to the adapter's show section.
                        ((SearchListAdapter) mAdapter).setShowData(buyerBean2);
                        // Tells other screens this show_id was unfollowed; this fragment is
                        // subscribed too, so onEvent3 runs the same clear again on buyerBean2.
                        EventBus.getDefault().post(new MessageEvent10().setCode(2).setCode2(""+id3));
                }
            }
        }else {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
            showToasts(mActivity,"取消关注失败");
        }
    }

    @Override
    public void getComment(SearchBuyerBean showListBean, int position) {
        if (showListBean!=null){
            ShowCommentActivity.actionStart(mActivity, "" + showListBean.getId(), "" + showListBean.getComment(), code,position,showListBean);
        }
    }

    @Override
    public void getHead(SearchBuyerBean showListBean) {
        if (showListBean!=null){
            ShowIndexActivity.actionStart(mActivity,""+showListBean.getShow_id(),showListBean.isIs_self());
        }
    }

    @Override
    public void getAttention(SearchBuyerBean bean2,boolean isAttention,BaseViewHolder helper,int position) {
        // The row's follow views, bean and position are stored for getAttentionSucc,
        // getAttentionCancelSucc, delete and getDelete, which act on whatever was stored last.
        this.tv_user_time2 = helper.getView(R.id.tv_user_time2);
        this.tv_user_time23 =  helper.getView(R.id.tv_user_time3);
        ll_attention = helper.getView(R.id.ll_attention);
            this. bean= bean2;
            // buyerBean3 is rebuilt from scratch so it holds only the entries for this show_id.
            if (buyerBean3 != null) {
                if (buyerBean3.size() > 0) {
                    buyerBean3.clear();
                }
            }
            this.position = position;
            if (bean != null) {
                if (buyerBean2 != null) {
                    if (buyerBean2.size() > 0) {
                        for (int i = 0; i < buyerBean2.size(); i++) {
                            // Matches by show_id and stores each match's index in buyerBean2
                            // through setCurrent.
                            if (buyerBean2.get(i).getShow_id() == bean.getShow_id()) {
                                buyerBean2.get(i).setCurrent(i);
                                buyerBean3.add(buyerBean2.get(i));
                            }
                        }
                    }
                }
                // id2 is the fallback for delete when bean is null; id3 is the show_id posted
                // after a successful unfollow.
                id2 = bean.getId();
                id3 = bean.getShow_id();
                // isAttention true sends a follow request; false goes to sharing, with mode 1 when
                // the item is the user's own and mode 2 otherwise.
                if (isAttention) {
                    mPresenter.getShowAttention("" + bean.getShow_id());
                } else {
                    if (bean.isIs_self()) {
                        // Picture items (item_type 0) share the picture at cur_select; other items
                        // share their first water_pic.
                        if (bean.getItem_type() == 0) {
                            // If cur_select is out of range, get throws and the catch shares the
                            // first picture instead, e.g. with 3 pictures and cur_select 5 the
                            // picture at index 0 is used.
                            try {
                                if (bean.getPic() != null) {
                                    if (bean.getPic().size() > 0) {
                                        mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), mActivity, "" + bean.getShow_id(), "" + bean.getUser_id(), 1, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), "" + bean.getId());
                                    }

                                }
                            } catch (Exception e) {
                                if (bean.getPic() != null) {
                                    if (bean.getPic().size() > 0) {
                                        mPresenter.share(bean.getPic().get(0), bean.getUser_name(), mActivity, "" + bean.getShow_id(), "" + bean.getUser_id(), 1, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), "" + bean.getId());
                                    }
                                }
                            }
                        } else {
                            if (bean.getWater_pic() != null) {
                                if (bean.getWater_pic().size() > 0) {
                                    mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), mActivity, "" + bean.getShow_id(), "" + bean.getUser_id(), 1, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), "" + bean.getId());
                                }

                            }

                        }
                    } else {
                        // Same choice of picture as the branch above, but with share mode 2 for
                        // items the user does not own.
                        if (bean.getItem_type() == 0) {
                            try {
                                if (bean.getPic() != null) {
                                    if (bean.getPic().size() > 0) {
                                        mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), mActivity, "" + bean.getShow_id(), "" + bean.getUser_id(), 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), "" + bean.getId());
                                    }

                                }
                            } catch (Exception e) {
                                if (bean.getPic() != null) {
                                    if (bean.getPic().size() > 0) {
                                        mPresenter.share(bean.getPic().get(0), bean.getUser_name(), mActivity, "" + bean.getShow_id(), "" + bean.getUser_id(), 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), "" + bean.getId());
                                    }
                                }
                            }
                        } else {
                            if (bean.getWater_pic() != null) {
                                if (bean.getWater_pic().size() > 0) {
                                    mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), mActivity, "" + bean.getShow_id(), "" + bean.getUser_id(), 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), "" + bean.getId());
                                }
                            }
                        }
                    }
                }
            }
        }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this fragment, and all video players are released
        // with it.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent5 messageEvent) {
        if (messageEvent != null) {
            // The event's code replaces the channel code; only "0" triggers a reload from page 1.
            code = messageEvent.getCode();
            if ("0".equals(code)) {
                isRefeshing = true;
                mPageNum = 1;
                loadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {//刷新
        if (messageEvent != null) {
            String code2 = messageEvent.getCode2();
            String code3 = messageEvent.getCode3();
            SearchBuyerBean buyerBean = messageEvent.getBuyerBean();
            // The row refresh only runs when the channel code is "1"; code3 is parsed as the
            // adapter index, so it must be a number, and the event's bean replaces that row.
            if ("1".equals(code)) {//刷新
                if (buyerBean!=null){
                    mAdapter.setData(Integer.valueOf(code3),buyerBean);
                }
            }
        }
    }
    @Override
    public void delete() {
        // Prefers the bean stored by the last getAttention; without it, deletes by id2 only if it
        // is positive.
        if (bean != null) {
            mPresenter.editShowDelete(""+bean.getId());
        } else {
            if (id2>0){
                mPresenter.editShowDelete(""+id2);
            }
        }
    }

    @Override
    public void getDelete(boolean success) {
        if (success){
            // Removes the row at the position stored by the last getAttention, not a position sent
            // with this result.
            mAdapter.remove(position);
        }else {
            showToasts(mActivity,"删除失败");
        }
    }


    @Override
    public void getCheap(ArrayList<ProjectBean> projectBeanArrayList) {
        //判断如果以上类别数据全部为空，则显示数据为空。
        if (isNull && isNull2 && isNull3 && (projectBeanArrayList == null || projectBeanArrayList.size() <= 0)) {
            // Empty state only when hospitals, shows and doctors were all empty and the project
            // list is null or empty; otherwise a CONTENT4 marker is added even for an empty
            // project list, e.g. hospitals with 2 items and no projects still gives a project
            // marker.
            setVisibilityRefeshingHasNoData();
            ((SearchListAdapter) mAdapter).setShowData4(new ArrayList<ProjectBean>());
        } else {
            SearchListBean bean = new SearchListBean();
            bean.setType(SearchListBean.CONTENT4);
            this.data.add(bean);
            setVisibilityRefeshNoShow();
            ((SearchListAdapter) mAdapter).setShowData4(projectBeanArrayList);
            mAdapter.setNewData(this.data);
        }
        // Closes the refresh and the dialog opened in initView, as the last step of a search
        // round.
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getOpenPic(ArrayList<String> pic) {
        // Opens the zoom viewer at the first picture; a null or empty list opens nothing.
        if (pic!=null){
            if (pic.size()>0){
                AppLargeImgZoomActivity.actionStart(mActivity,pic,0,"userphoto");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(MessageEvent10 messageEvent3) {//刷新
        if (messageEvent3 != null) {
            // Code 1 marks every show whose show_id string equals code2 as followed, code 2
            // unmarks it, and any other code is ignored; the list goes back to the adapter after
            // either change.
            int code = messageEvent3.getCode();
            String code2 = messageEvent3.getCode2();
            if (code==1){
                if (buyerBean2!=null){
                    if (buyerBean2.size()>0){
                        for (int i = 0;i < buyerBean2.size(); i++){
                            SearchBuyerBean showListBean = buyerBean2.get(i);
                            if (code2.equals(""+showListBean.getShow_id())){
                                showListBean.setIs_attention(true);
                            }
                        }
                        ((SearchListAdapter) mAdapter).setShowData(buyerBean2);
                    }
                }
            }else if (code==2){

                if (buyerBean2!=null){
                    if (buyerBean2.size()>0){
                        for (int i = 0;i < buyerBean2.size(); i++){
                            SearchBuyerBean showListBean = buyerBean2.get(i);
                            if (code2.equals(""+showListBean.getShow_id())){
                                showListBean.setIs_attention(false);
                            }
                        }
                        ((SearchListAdapter) mAdapter).setShowData(buyerBean2);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent6(ViewPagerBean viewPagerBean) {
        //判断是否是预览界面，不是则直接return

        if (viewPagerBean != null) {
            String code1 = viewPagerBean.getCode();
            if ("shows".equals(code1)) {
                position_curren = viewPagerBean.getPosition();
                current_item = viewPagerBean.getItem();
                // Finds the outer row at the given item; if that row is not laid out, the event is
                // ignored.
                View current = layoutManager.findViewByPosition(current_item);
                if (current != null) {
                    current2 = (RecyclerView) current.findViewById(R.id.iv_detail);
                    if (current2 !=null){
                        // Scrolls the row's inner picture pager to the chosen picture, then stores
                        // it as cur_select so sharing uses that picture and the rebinding from
                        // notifyItemChanged shows it.
                        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) current2.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(position_curren);
                            if (mAdapter!=null){
                                ArrayList<SearchBuyerBean> beanArrayList =(ArrayList<SearchBuyerBean>) mAdapter.getData();
                                if (beanArrayList!=null){
                                    if (beanArrayList.size()>0){
                                        SearchBuyerBean buyerBean = beanArrayList.get(current_item);
                                        if (buyerBean!=null){
                                            buyerBean.setCur_select(position_curren);
                                            mAdapter.notifyItemChanged(current_item);
                                        }

                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onItemCheckClickListener(Object o, int position) {
        super.onItemCheckClickListener(o, position);
        SearchBuyerBean bean = (SearchBuyerBean)o;
        if (bean!=null){
            // ho_type 1 opens the hospital detail; 2, 3 and 4 open YmChuangyeListActivity2 with
            // first argument 2, 0 and 1; any other value does nothing.
            if (bean.getHo_type()==1){
                HomeListDetailActivity2.actionStart(mActivity,""+bean.getHos_id());
            }else if (bean.getHo_type()==2){
                YmChuangyeListActivity2.actionStart(mActivity,2,""+bean.getHos_id(),0);
            }else if (bean.getHo_type()==3){
                YmChuangyeListActivity2.actionStart(mActivity,0,""+bean.getHos_id(),0);
            }else if (bean.getHo_type()==4){
                YmChuangyeListActivity2.actionStart(mActivity,1,""+bean.getHos_id(),0);
            }
        }
    }

    @Override
    public void onItemClickListener(Object o) {
        super.onItemClickListener(o);
        SearchBuyerBean showListBean = (SearchBuyerBean)o;
        if (showListBean!=null){
            // Opens the show list for this item's show_id, starting at index 0.
            ShowListActivity.actionStart(mActivity,""+showListBean.getShow_id(),0);
        }
    }

    @Override
    public void onItemDeleteClickListener(Object o, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(o, position, holder);
        ProjectBean beanList = (ProjectBean)o;
        if (beanList!=null){
            // Despite the listener name, this opens YmLianJiaActivity with the project's id,
            // address and coordinates, the same as delete(ProjectBean) below.
            YmLianJiaActivity.actionStart(mActivity,""+beanList.getId(),beanList.getAddress(),beanList.getLat(),beanList.getLng());
        }

    }

    @Override
    public void delete(ProjectBean beanList) {
        if (beanList!=null){
            YmLianJiaActivity.actionStart(mActivity,""+beanList.getId(),beanList.getAddress(),beanList.getLat(),beanList.getLng());
        }
    }

    @Override
    public void delete2(ProjectBean beanList) {
        if (beanList!=null){
            // Opens SearchActivity with index_activity 3 whenever a project bean is passed.
            Intent intent = new Intent(mActivity, SearchActivity.class);
            intent.putExtra("index_activity",3);
            mActivity.startActivity(intent);
        }
    }
}
