/*
 * Runs a paged doctor search inside SearchActivity and reacts to actions on the result rows.
 * loadData and the search button send the typed text, the channel code and the page number to
 * SearchResultPresenter. getDoctorList either replaces the list (refresh) or appends to it (load
 * more), and adds a single footer row when a page comes back empty. Row actions (like, follow,
 * share, comment, delete) first save the row's views, bean and position in fields, and the later
 * presenter callbacks update exactly those saved views. EventBus events reload the list or replace
 * one row.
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
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity;
import com.renraro.unitedstatesmedicine.home.adapter.SearchDoctorAdapter;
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

public class SearchResultFragment4 extends BaseRecyclerviewFragmentNotitle<SearchResultPresenter> implements ISearchResultView, SeachClickEvent, IDeleteShow {
    /**
     * Channel code taken from the arguments and sent with every search request;
     * onEvent(MessageEvent5) overwrites it with the event's code.
     */
    private String code;
    /**
     * Rebuilt in initView as three SearchListBean entries with types 1, 2 and 3.
     */
    private ArrayList<SearchListBean> data = new ArrayList<>();
    private TextView tv_sure;
    private EditText editText;
    private String content;
    /**
     * praiseView2, tv_like_count and favlor_count belong to the row last passed to getLike;
     * getFavorSucc and getFavorCancelSucc update that row.
     */
    private PraiseView2 praiseView2;
    private TextView tv_like_count;
    private long favlor_count;
    /**
     * tv_user_time2, tv_user_time23 and ll_attention are the follow widgets of the row last passed
     * to getAttention; the follow callbacks toggle them.
     */
    private TextView tv_user_time2;
    private ImageView tv_user_time23;
    private LinearLayout ll_attention;
    /**
     * Row index saved by getAttention; getDelete removes the row at this index.
     */
    private int position;
    /**
     * bean and id2 come from the last getAttention call; delete uses them to choose which show to
     * delete.
     */
    private SearchBuyerBean bean;
    private long id2;
    private ArrayList<SearchBuyerBean> data2 = new ArrayList<>();
    private ArrayList<SearchBuyerBean> data2_no_data = new ArrayList<>();
    private ArrayList<SearchHospitalBean> data3 = new ArrayList<>();
    private ArrayList<SearchHospitalBean> data3_no_data = new ArrayList<>();
    /**
     * Backing list given to SearchDoctorAdapter when it is created.
     */
    private ArrayList<SearchDoctorBean> data4 = new ArrayList<>();
    /**
     * Holds at most one FOOT bean, which is appended when a load-more page is empty.
     */
    private ArrayList<SearchDoctorBean> data4_no_data = new ArrayList<>();
    private boolean isNull;
    private boolean isNull2;
    /**
     * Set on the first token error so the app goes to the login screen only once per fragment
     * instance.
     */
    private boolean isFirst;

    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this, mActivity);
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // Needed for both @Subscribe onEvent methods; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The arguments must carry "channelCode". It is compared as "1" in onEvent.
        code = getArguments().getString("channelCode");
        // Assumes the host is a SearchActivity; any other host makes this cast throw
        // ClassCastException before the null check runs.
        SearchActivity activity = (SearchActivity) mActivity;
        if (activity != null) {
            tv_sure = activity.textView;
            editText = activity.tv_input_search_content;
            content = activity.tv_input_search_content.getText().toString();
        }

        if (data != null && data.size() > 0) {
            data.clear();
        }
        // i runs 0..2, so the beans get types 1, 2 and 3.
        for (int i = 0; i < 3; i++) {
            SearchListBean listBean = new SearchListBean();
            listBean.setType(i + 1);
            data.add(listBean);
        }
        // Closed again by getDoctorList, getQuestError or getTokenError, whichever answers the
        // first request.
        showProgressDialog(mActivity);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The fragment is passed twice, once for each listener parameter the adapter takes, so row
        // events call back into this class.
        mAdapter = new SearchDoctorAdapter(mActivity, this, data4, this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both reply views open the comment screen with the row's id, its comment count, the
        // channel code, the row position and the bean.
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
        // Recreated when missing so the request below cannot hit a null presenter.
        if (mPresenter == null) {
            mPresenter = new SearchResultPresenter(this, mActivity);
        }
        // Reads the live input each time, so a reload after onPause still uses the current text;
        // sends "" when there is no input field.
        if (editText != null) {
            content = editText.getText().toString();
        } else {
            content = "";
        }
        // code is sent unchanged here, as in onCheckDoubleClick.
        mPresenter.getSearchReusult(content, code, mPageNum + "");

    }

    @Override
    public void getSHowList(ArrayList<SearchBuyerBean> data) {


    }


    @Override
    public void getDelete(boolean isSusess) {
        if (isSusess) {
            mAdapter.remove(position);
        } else {
            showToasts(mActivity, "删除失败");
        }
    }

    @Override
    public void getOpenPic(ArrayList<String> mList) {
        if (mList != null && mList.size() > 0) {
            // Opens the zoom viewer on the first image, index 0.
            AppLargeImgZoomActivity.actionStart(mActivity, mList, 0, "userphoto");
        }
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // Only the first token error redirects; later ones only close the dialog.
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
        // Cleared on pause; each request reads the text from editText again, so nothing stale is
        // sent.
        content = "";
        GSYVideoManager.onPause();
    }

    @Override
    public void getQuestError(String errorMsg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(mActivity, errorMsg);
        }
        // Stops the refresh or load-more indicator so the user can swipe again.
        resetSwipe();
    }


    @Override
    public void getDoctorList(ArrayList<SearchDoctorBean> data) {
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                mAdapter.addData(data);
            } else {
                // Emptied first so each empty page appends exactly one footer bean.
                if (data4_no_data != null && data4_no_data.size() > 0) {
                    data4_no_data.clear();
                }
                SearchDoctorBean bean = new SearchDoctorBean();
                bean.setType(SearchDoctorBean.FOOT);
                data4_no_data.add(bean);
                mAdapter.addData(data4_no_data);
                refreshLayout.setEnableLoadmore(false);
            }
            mPageNum++;
        }
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getCheap(ArrayList<ProjectBean> projectBeans) {

    }

    @Override
    public void getHospitalList(ArrayList<SearchHospitalBean> data) {


    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            // Puts the fragment back in refresh mode on page 1 so getDoctorList replaces the list
            // instead of appending to it.
            case R.id.tv_sure_search:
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
    public void getSearchDoctorBean(SearchDoctorBean bean) {
        if (bean != null) {
            PhysiscansDetailActivity.actionStart(mActivity, bean.getId()+"");//详情
        }

    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean bean) {
        if (bean != null) {
            HomeListDetailActivity2.actionStart(mActivity, bean.getId() + "");//详情
        }
    }

    @Override
    public void getSearchDoctorBeanEvent(int position) {
        // Opens a new SearchActivity and passes the given position as "index_activity".
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("index_activity", position);
        mActivity.startActivity(intent);
    }
    @Override
    public void getLike(SearchBuyerBean bean, boolean b, BaseViewHolder holder) {
        // Saves this row's views so the favor callbacks update the right row. The label must hold
        // a plain integer, otherwise Long.parseLong throws NumberFormatException.
        praiseView2 = holder.getView(R.id.iv_favors);
        tv_like_count = holder.getView(R.id.tv_like_count);
        String like = tv_like_count.getText().toString();
        favlor_count = Long.parseLong(like);
        if (bean != null) {
            if (b) {
                //点赞
                mPresenter.getShowFavor(bean.getId() + "");
            } else {
                mPresenter.getShowFavorCancel(bean.getId() + "");
            }

        }

    }

    @Override
    public void getFavorSucc(boolean isSusess) {
        if (isSusess) {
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
    public void getFavorCancelSucc(boolean isSusess) {
        if (isSusess) {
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
    public void getAttentionSucc(boolean isSusess) {
        // Success hides the follow button and shows the followed icon and text; failure restores
        // the unfollowed state and shows a toast.
        if (isSusess) {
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
    public void getAttentionCancelSucc(boolean isSusess) {
        // Success brings back the follow button; failure keeps the followed state and shows a
        // toast.
        if (isSusess) {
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
    public void getAttention(SearchBuyerBean bean, boolean isAttention, BaseViewHolder holder, int position) {
        // Saves the row's follow widgets, position, bean and id for the later callbacks and for
        // delete. isAttention true sends a follow request by show id; false starts a share, with
        // flag 1 for the user's own post and 2 otherwise.
        tv_user_time2 = holder.getView(R.id.tv_user_time2);
        tv_user_time23 = holder.getView(R.id.tv_user_time3);
        ll_attention = holder.getView(R.id.ll_attention);
        this.position = position;
        this.bean = bean;
        if (bean != null) {
            id2 = bean.getId();
            if (isAttention) {
                //关注
                mPresenter.getShowAttention(bean.getShow_id() + "");
            } else {
                //判断是否是自己
                if (bean.isIs_self()) {
                    // Type 0 shares the picture at cur_select. If that lookup throws (for example
                    // cur_select 5 with 3 pictures), the catch shares picture 0 instead. Other
                    // types share the first watermark picture.
                    if (bean.getItem_type() == 0) {
                        try {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 1, this, bean.getId() + "", bean.getContent(), bean.getItem_type(), bean.getId() + "");
                            }
                        } catch (Exception e) {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(0), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 1, this, bean.getId() + "", bean.getContent(), bean.getItem_type(), bean.getId() + "");
                            }
                        }
                    } else {
                        if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                            mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 1, this, bean.getId() + "", bean.getContent(), bean.getItem_type(), bean.getId() + "");
                        }
                    }
                } else {
                    if (bean.getItem_type() == 0) {
                        try {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 2, this, bean.getId() + "", bean.getContent(), bean.getItem_type(), bean.getId() + "");
                            }
                        } catch (Exception e) {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(0), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 2, this, bean.getId() + "", bean.getContent(), bean.getItem_type(), bean.getId() + "");
                            }
                        }
                    } else {
                        if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                            mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), mActivity, bean.getShow_id() + "", bean.getUser_id() + "", 2, this, bean.getId() + "", bean.getContent(), bean.getItem_type(), bean.getId() + "");
                        }
                    }
                }

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops events from reaching a destroyed fragment and frees the video player.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            event.getCode2();
            String code3 = event.getCode3();
            SearchBuyerBean buyerBean = event.getBuyerBean();
            // Runs only while the channel code is "1". It replaces the row at index code3 with the
            // event's bean, and Integer.valueOf throws if code3 is not numeric.
            if ("1".equals(code)) {
                if (buyerBean != null) {
                    mAdapter.setData(Integer.valueOf(code3), buyerBean);
                }

            }

        }
    }

    @Override
    public void delete() {
        //删除
        if (bean != null) {
            mPresenter.editShowDelete(bean.getId() + "");
        } else {
            if (id2 > 0) {
                mPresenter.editShowDelete(id2 + "");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent5 event) {
        if (event != null) {
            // The event's code is stored as the channel code, so it is also sent in later
            // requests. Only "4" reloads from page 1.
            code = event.getCode();
            if ("4".equals(code)) {
                isRefeshing = true;
                mPageNum = 1;
                loadData();
            }

        }
    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean bean) {

    }


}
