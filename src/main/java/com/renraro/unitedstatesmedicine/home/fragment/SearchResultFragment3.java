/*
 * Shows search results as a paged list inside SearchActivity and handles taps on the rows.
 * loadData and the search button read the query from the host activity's input box and send it to
 * SearchResultPresenter with the channel code and the page number. The presenter answers through
 * the ISearchResultView callbacks, and getHospitalList either replaces or extends the adapter's
 * list. Like, follow and delete actions save the tapped row's views and bean in fields, so the
 * later result callbacks can update that same row. EventBus is registered in initView and
 * unregistered in onDestroy, and two subscribers receive MessageEvent and MessageEvent5.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.content.Intent;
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
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle5;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity;
import com.renraro.unitedstatesmedicine.home.adapter.SearchHospitalAdapter;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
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
import com.renraro.unitedstatesmedicine.show.myview.PraiseView2;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the view for the presenter, the click handler for search rows and the
 * delete handler that are passed to the adapter.
 */
public class SearchResultFragment3 extends BaseRecyclerviewFragmentNotitle5<SearchResultPresenter> implements ISearchResultView,SeachClickEvent, IDeleteShow {
    /**
     * The views from the row whose follow control was last tapped. getAttention sets them, and the
     * follow result callbacks use them without null checks, so getAttention must run first.
     */
    private LinearLayout ll_attention;
    private TextView tv_like_count;
    /**
     * The like count read from the tapped row's label. The favor callbacks raise or lower it and
     * write it back.
     */
    private long favlor_count;
    private TextView tv_user_time2;
    private ImageView tv_user_time23;
    private TextView tv_sure;
    private EditText editText;
    /**
     * The query text. loadData and the search button read it again from editText before each
     * request.
     */
    private String content;
    private ArrayList<SearchListBean> data = new ArrayList<>();
    private ArrayList<SearchBuyerBean> data2 = new ArrayList<>();
    private ArrayList<SearchBuyerBean> data2_no_data = new ArrayList<>();
    /**
     * data3 is the first backing list given to the adapter. data3_no_data holds the single footer
     * entry added when a load-more page comes back empty.
     */
    private ArrayList<SearchHospitalBean> data3 = new ArrayList<>();
    private ArrayList<SearchHospitalBean> data3_no_data = new ArrayList<>();
    private ArrayList<SearchDoctorBean> data4 = new ArrayList<>();
    private ArrayList<SearchDoctorBean> data4_no_data = new ArrayList<>();
    private PraiseView2 praiseView2;
    /**
     * The row position and bean from the last getAttention call. delete and getDelete use them
     * later, so they must still match the list.
     */
    private int position;
    private SearchBuyerBean bean;
    /**
     * A copy of that bean's id, which delete uses when bean is null.
     */
    private long id2;
    /**
     * The channel code taken from the fragment arguments. A MessageEvent5 replaces it, and later
     * requests send the new value.
     */
    private String code;
    /**
     * Makes sure the login screen opens once per fragment instance, even when several token errors
     * arrive.
     */
    private boolean isFirst;
    private boolean isNull2,isNull;

    @Override
    public void initView(View view) {
        super.initView(view);
        // The fragment must be created with arguments. If getArguments() returns null, this line
        // throws.
        code = getArguments().getString("channelCode");
        // Paired with the unregister call in onDestroy, so the two @Subscribe methods only receive
        // events while the fragment exists.
        EventBus.getDefault().register(this);
        // The host is cast to SearchActivity, and its search button and input box are borrowed.
        // Any other host throws ClassCastException here.
        SearchActivity mActivity = (SearchActivity) this.mActivity;
        if (mActivity != null) {
            tv_sure = mActivity.textView;
            editText = mActivity.tv_input_search_content;
            content = mActivity.tv_input_search_content.getText().toString();
        }
        if (data != null && data.size() > 0) {
            data.clear();
        }
        // i is raised before setType, so the three entries get types 1, 2 and 3, not 0 to 2.
        int i = 0;
        while (i < 3) {
            SearchListBean bean = new SearchListBean();
            i++;
            bean.setType(i);
            data.add(bean);
        }

        // getHospitalList, getQuestError and getTokenError close this dialog.
        showProgressDialog(this.mActivity);

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The fragment is passed in two argument positions because it implements both
        // SeachClickEvent and IDeleteShow.
        mAdapter = new SearchHospitalAdapter(mActivity, this, data3, this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both reply buttons open the comment screen with the row position and bean, so the screen
        // can find the row again.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_reply:
                    case R.id.tv_reply2:
                        SearchBuyerBean bean = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            ShowCommentActivity.actionStart(mActivity, bean.getId() + "", bean.getComment() + "", code, position, bean);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Creates the presenter here if none exists yet, so the request below never runs on a null
        // presenter.
        if (mPresenter == null) {
            mPresenter = new SearchResultPresenter(this, mActivity);
        }
        // Without the host's input box, the request is sent with an empty query.
        if (editText != null) {
            content = editText.getText().toString();
        } else {
            content = "";
        }
        // mPageNum is sent as a string. The refresh and load-more state decides how
        // getHospitalList treats the reply.
        mPresenter.getSearchReusult(content, code, mPageNum + "");
    }

    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this, mActivity);
    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean buyerBean) {

    }
    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // Once isFirst is set, later token errors only close the dialog.
        if(!isFirst) {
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
        // loadData and the search button read the query again from editText, so clearing it here
        // does not affect the next request.
        content = "";
        GSYVideoManager.onPause();
    }

    @Override
    public void getQuestError(String msg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(mActivity, msg);
        }
        // Stops the refresh and load-more indicators, so the list can be pulled again after a
        // failure.
        resetSwipe();
    }

    @Override
    public void getSHowList(ArrayList<SearchBuyerBean> buyerBeans) {
    }

    @Override
    public void getHospitalList(ArrayList<SearchHospitalBean> hospitalBeans) {
        // On a refresh, a non-empty page replaces the whole list and an empty or null page shows
        // the no-data state. For example, 10 results on page 1 become the adapter's whole list.
        if (isRefeshing) {
            if (hospitalBeans != null && hospitalBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(hospitalBeans);
            } else {
                setVisibilityRefeshingHasNoData();

            }
        }
        // On a load-more, results are appended. An empty page appends one FOOT entry and turns off
        // load-more. For example, an empty page 3 adds the footer, and mPageNum still moves to 4.
        if (isLoadMoreing) {
            if (hospitalBeans != null && hospitalBeans.size() > 0) {
                mAdapter.addData(hospitalBeans);
            } else {
                // The footer list is reused, so it is cleared first to keep exactly one FOOT
                // entry.
                if(data3_no_data!=null&&data3_no_data.size()>0){
                    data3_no_data.clear();
                }
                SearchHospitalBean hospitalBean = new SearchHospitalBean();
                hospitalBean.setType(SearchHospitalBean.FOOT);
                data3_no_data.add(hospitalBean);
                mAdapter.addData(data3_no_data);
                refreshLayout.setEnableLoadmore(false);
            }
            // Only load-more replies advance the page. A refresh reply leaves mPageNum unchanged.
            mPageNum++;
        }

        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void onCheckDoubleClick(View view) {
        super.onCheckDoubleClick(view);
        switch (view.getId()) {
            case R.id.tv_sure_search:
                // A new search restarts at page 1 in refresh mode, so its reply replaces the
                // current list. editText must already be set by initView.
                content = editText.getText().toString();
                isRefeshing = true;
                mPageNum = 1;
                if (mPresenter == null) {
                    mPresenter = new SearchResultPresenter(this, mActivity);
                }
                // The channel code is sent the same way as in loadData.
                mPresenter.getSearchReusult(content, code, mPageNum + "");
                break;
        }
    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean hospitalBean) {
        if (hospitalBean != null) {
            HomeListDetailActivity2.actionStart(mActivity, hospitalBean.getId() + "");
        }
    }

    @Override
    public void getSearchDoctorBean(SearchDoctorBean doctorBean) {
        if (doctorBean != null) {
            PhysiscansDetailActivity.actionStart(mActivity, doctorBean.getId() + "");
        }
    }

    @Override
    public void getSearchDoctorBeanEvent(int index_activity) {
        // Opens a new SearchActivity and passes the chosen index as the "index_activity" extra.
        Intent intent=new Intent(mActivity,SearchActivity.class);
        intent.putExtra("index_activity",index_activity);
        mActivity.startActivity(intent);
    }

    @Override
    public void getCheap(ArrayList<ProjectBean> projectBeans) {

    }

    @Override
    public void getDoctorList(ArrayList<SearchDoctorBean> doctorBeans) {

    }

    @Override
    public void getLike(SearchBuyerBean bean, boolean isFavor, BaseViewHolder holder) {
        // Saves the row's like toggle and count label for the favor callbacks. parseLong throws
        // NumberFormatException if the label is not a plain integer.
        praiseView2 = (PraiseView2) holder.getView(R.id.iv_favors);
        tv_like_count = (TextView) holder.getView(R.id.tv_like_count);
        favlor_count = Long.parseLong(tv_like_count.getText().toString());
        if (bean != null) {
            if (isFavor) {
                mPresenter.getShowFavor(bean.getId() + "");
            } else {
                mPresenter.getShowFavorCancel(bean.getId() + "");
            }
        }
    }

    @Override
    public void getFavorSucc(boolean isSucc) {
        // On success, the toggle is checked and the count goes up, for example from "5" to "6". On
        // failure, the toggle is unchecked and the saved count is shown unchanged.
        if (isSucc) {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            favlor_count = favlor_count + 1;
            tv_like_count.setText(favlor_count + "");
        } else {
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            tv_like_count.setText(favlor_count + "");
        }
    }

    @Override
    public void getFavorCancelSucc(boolean isSucc) {
        // A successful cancel unchecks the toggle and lowers the count, for example from 6 to 5. A
        // failure re-checks the toggle and keeps the count.
        if (isSucc) {
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            favlor_count = favlor_count - 1;
            tv_like_count.setText(favlor_count + "");
        } else {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            tv_like_count.setText(favlor_count + "");
        }
    }

    @Override
    public void getAttentionSucc(boolean isSucc) {
        // The saved follow views switch between the followed state (container hidden, icon shown)
        // and the unfollowed state. A failure also shows a toast.
        if (isSucc) {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
        } else {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
            showToasts(mActivity, "关注失败");
        }
    }

    @Override
    public void getAttentionCancelSucc(boolean isSucc) {
        // A successful unfollow shows the unfollowed state. A failure restores the followed state
        // and shows a toast.
        if (isSucc) {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
        } else {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
            showToasts(mActivity, "取消关注失败");
        }
    }

    @Override
    public void getComment(SearchBuyerBean bean, int position) {
        if (bean != null) {
            ShowCommentActivity.actionStart(mActivity, bean.getId() + "", bean.getComment() + "", code, position, bean);
        }
    }

    @Override
    public void getHead(SearchBuyerBean bean) {
        if (bean != null) {
            ShowIndexActivity.actionStart(mActivity, bean.getShow_id() + "", bean.isIs_self());
        }
    }

    @Override
    public void getAttention(SearchBuyerBean bean, boolean isAtten, BaseViewHolder holder, int position) {
        tv_user_time2 = (TextView) holder.getView(R.id.tv_user_time2);
        tv_user_time23 = (ImageView) holder.getView(R.id.tv_user_time3);
        ll_attention = (LinearLayout) holder.getView(R.id.ll_attention);
        // Saves the position and bean here, so the delete flow started from this row can act on
        // it.
        this.position = position;
        this.bean = bean;
        if (bean != null) {
            id2 = bean.getId();
            // When isAtten is true, a follow request is sent by show id. Otherwise this tap starts
            // a share of the post.
            if (isAtten) {
                mPresenter.getShowAttention(bean.getShow_id() + "");
            } else {


                // The number 1 is passed for the user's own posts and 2 for everyone else's. Apart
                // from that, the two branches are the same.
                if (bean.isIs_self()) {
                    // For item type 0, the image at cur_select is shared. If that lookup throws,
                    // for example with an index outside the list, the first image is used instead.
                    // Other item types share the first watermarked image.
                    if (bean.getItem_type() == 0) {
                        try {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 1, this, bean.getId() + "", bean.getContent(), bean.getItem_type(),bean.getId()+"");
                            }
                            // 可能会出现索引异常
                        } catch (Exception e) {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(0), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 1, this, bean.getId() + "", bean.getContent(), bean.getItem_type(),bean.getId()+"");
                            }
                        }
                    } else {
                        if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                            mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 1, this, bean.getId() + "", bean.getContent(), bean.getItem_type(),bean.getId()+"");
                        }
                    }

                } else {
                    if (bean.getItem_type() == 0) {
                        try {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 2, this, bean.getId() + "", bean.getContent(), bean.getItem_type(),bean.getId()+"");
                            }
                        } catch (Exception e) {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(0), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 2, this, bean.getId() + "", bean.getContent(), bean.getItem_type(),bean.getId()+"");
                            }
                        }
                    } else {
                        if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                            mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 2, this, bean.getId() + "", bean.getContent(), bean.getItem_type(),bean.getId()+"");
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases every GSY player, on top of the onResume and onPause handling above.
        GSYVideoManager.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            event.getCode2();
            String code3 = event.getCode3();

            SearchBuyerBean buyerBean = event.getBuyerBean();

            // Row updates only apply on channel "1". code3 is parsed as the row index, and
            // Integer.valueOf throws NumberFormatException if it is not numeric.
            if ("1".equals(code)) {
                if (buyerBean != null) {
                    mAdapter.setData(Integer.valueOf(code3), buyerBean);
                }
            }
        }
    }

    @Override
    public void delete() {
        // Prefers the saved bean's id and falls back to id2 only when that id is positive. With
        // neither, no request is sent.
        if (bean != null) {
            mPresenter.editShowDelete(bean.getId() + "");
        } else {
            if (id2 > 0) {
                mPresenter.editShowDelete(id2 + "");
            }
        }
    }

    @Override
    public void getDelete(boolean isDelete) {
        if (isDelete) {
            // Removes the row at the saved position. If the list changed after getAttention, a
            // different row may be removed.
            mAdapter.remove(position);
        } else {
            showToasts(mActivity, "删除失败");
        }
    }

    @Override
    public void getOpenPic(ArrayList<String> imgs) {
        if (imgs != null && imgs.size() > 0) {
            // Opens the zoom screen at the first image. An empty or null list opens nothing.
            AppLargeImgZoomActivity.actionStart(mActivity, imgs, 0, "userphoto");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent5 event5) {
        if (event5 != null) {
            // The event's code replaces the fragment's channel code even when it is not "2". Code
            // "2" starts a fresh load from page 1 in refresh mode.
            code = event5.getCode();
            if ("2".equals(code)){
                isRefeshing=true;
                mPageNum=1;
                loadData();
            }
        }
    }
}
