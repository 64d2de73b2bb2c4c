/*
 * Shows paged search results of user posts in a RecyclerView, using the search text from the host
 * SearchActivity and a channel code from the fragment arguments, with SearchResultPresenter making
 * the requests. Presenter callbacks replace the list on refresh or append to it on load-more. Row
 * actions (like, follow, share, delete) arrive from the adapter. The fragment stores that row's
 * views, bean and index in fields, and the later presenter result callback reads them, so each
 * request must come before its result. EventBus events from other screens reload the list and sync
 * follow state, comment data and picture-pager positions. Scrolling releases a video once it
 * leaves the screen and briefly shows the picture counter of the newly revealed row.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.content.Intent;
import android.content.res.Configuration;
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
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.adapter.SearchShowAdapter2;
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
import com.renraro.unitedstatesmedicine.show.myview.ScrollCalculatorHelper;
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerLayoutManager;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索展示结果页面
 */
public class SearchResultFragment2 extends BaseRecyclerviewFragmentNotitle<SearchResultPresenter> implements ISearchResultView, SeachClickEvent, IDeleteShow {

    /**
     * Created in initView with the play band between playTop and playBottom, keyed on the player
     * view id R.id.video_item_player.
     */
    private ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * Refreshed from the layout manager on every scroll; used to decide whether the playing video
     * row is still on screen and to locate the last visible child.
     */
    int firstVisibleItem, lastVisibleItem;
    private TextView tv_sure;
    /**
     * Both are borrowed from the host SearchActivity in initView; editText is re-read before every
     * request.
     */
    private EditText editText;
    /**
     * code starts as the "channelCode" argument and is overwritten by MessageEvent5; content holds
     * the search text of the latest request.
     */
    private String code, content;

    /**
     * Refilled with three placeholder beans of types 1, 2 and 3 on each initView; the adapter
     * itself is built over data2.
     */
    private ArrayList<SearchListBean> data = new ArrayList<>();

    //用户
    private ArrayList<SearchBuyerBean> data2 = new ArrayList<>();
    /**
     * Holder for the single FOOT row appended when a load-more page comes back empty; it is
     * cleared first so each such call adds exactly one footer bean.
     */
    private ArrayList<SearchBuyerBean> data2_no_data = new ArrayList<>();
    //医院
    private ArrayList<SearchHospitalBean> data3 = new ArrayList<>();
    private ArrayList<SearchHospitalBean> data3_no_data = new ArrayList<>();
    //医生
    private ArrayList<SearchDoctorBean> data4 = new ArrayList<>();
    private ArrayList<SearchDoctorBean> data4_no_data = new ArrayList<>();


    @Override
    protected SearchResultPresenter createPresenter() {
        // The presenter gets this fragment as its view callback and the host activity as context.
        return new SearchResultPresenter(this, mActivity);
    }

    /**
     * Vertical play band centred on the screen, 280dp above and below the middle; e.g. a 1920 px
     * screen at density 3 gives 960-840 = 120 and 960+840 = 1800.
     */
    private int playTop;
    private int playBottom;

    @Override
    public void initView(View view) {
        super.initView(view);

        // Paired with the unregister in onDestroy so the @Subscribe methods below only receive
        // events while the fragment exists.
        EventBus.getDefault().register(this);

        // The arguments bundle must be present; a missing "channelCode" key leaves code null, and
        // then the "1" checks below never match.
        code = getArguments().getString("channelCode");

            // The cast assumes the fragment is hosted by SearchActivity; any other host throws
            // ClassCastException here.
            SearchActivity mActivity = (SearchActivity) this.mActivity;
            if (mActivity != null) {
                tv_sure = mActivity.textView;
                editText = mActivity.tv_input_search_content;
                content = mActivity.tv_input_search_content.getText().toString();
            }

        // Clearing first keeps repeated initView calls from stacking more than the three
        // placeholder beans.
        if (data != null && data.size() > 0) {
            data.clear();
        }
        for (int i = 0; i < 3; i++) {
            SearchListBean bean = new SearchListBean();
            bean.setType(i + 1);
            data.add(bean);
        }
        playTop = CommonUtil.getScreenHeight(mActivity) / 2 - CommonUtil.dip2px(mActivity, 280);
        playBottom = CommonUtil.getScreenHeight(mActivity) / 2 + CommonUtil.dip2px(mActivity, 280);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, playTop, playBottom);

        // The dialog stays up until getSHowList, getQuestError or getTokenError dismisses it.
        showProgressDialog(mActivity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Positions index the adapter's data, and every row is cast to SearchBuyerBean, so a
        // non-SearchBuyerBean row here would throw ClassCastException.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    //回复
                    case R.id.tv_reply:
                    // Both reply views open the comment list, passing the row position and bean
                    // along with the channel code.
                    case R.id.tv_reply2:
                        SearchBuyerBean bean = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            //展开评论列表
                            ShowCommentActivity.actionStart(mActivity, "" + bean.getId(), "" + bean.getComment(), code, position, bean);
                        }
                        break;
                    //进入用户详情
                    case R.id.tv_user:
                        SearchBuyerBean bean2 = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean2 != null) {
                            ShowListActivity.actionStart(mActivity, "" + bean2.getShow_id(), 0);
                        }
                        break;
                    // ho_type picks the target: 1 opens the institution detail, and 2, 3 and 4
                    // open YmChuangyeListActivity2 with first argument 2, 0 and 1 respectively;
                    // any other value does nothing.
                    case R.id.tv_user2:
                        SearchBuyerBean bean4 = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean4 != null) {
                            if (bean4.getHo_type() == 1) {
                                HomeListDetailActivity2.actionStart(mActivity, "" + bean4.getHos_id());
                            } else if (bean4.getHo_type() == 2) {
                                YmChuangyeListActivity2.actionStart(mActivity, 2, "" + bean4.getHos_id(), 0);
                            } else if (bean4.getHo_type() == 3) {
                                YmChuangyeListActivity2.actionStart(mActivity, 0, "" + bean4.getHos_id(), 0);
                            } else if (bean4.getHo_type() == 4) {
                                YmChuangyeListActivity2.actionStart(mActivity, 1, "" + bean4.getHos_id(), 0);
                            }
                        }
                        break;
                }
            }
        });
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers the last visible index from the previous callback so the counter flash
            // runs once per newly revealed last row; starting at -1 makes the first scroll always
            // check.
            private int lastItem = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();     // 不停的获取第一个可见的view的位置和最后一个可见的view的位置
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // A negative play position means nothing is playing, so the release check is
                // skipped.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // 对应的播放列表TAG
                    String tag = GSYVideoManager.instance().getPlayTag();

                    // Only players tagged "SearchShowAdapter2" count; if the playing row is
                    // outside [firstVisibleItem, lastVisibleItem] and not full screen, playback is
                    // released and the list is redrawn so that row shows its idle state.
                    if (tag.equals("SearchShowAdapter2") && (position < firstVisibleItem || position > lastVisibleItem)) {
                        if (!GSYVideoManager.isFullState(mActivity)) {             // gsy 的播放工具类
                            GSYVideoManager.releaseAllVideos();
                            ((SearchShowAdapter2) mAdapter).notifyDataSetChanged();
                        }
                    }
                }

                if (lastItem != lastVisibleItem) {
                    // getChildAt takes an index among attached children, not an adapter position,
                    // so the offset converts it; e.g. first 4 and last 6 give child 2.
                    if (layoutManager.getChildAt(lastVisibleItem - firstVisibleItem) != null) {
                        TextView player = (TextView) layoutManager.getChildAt(lastVisibleItem - firstVisibleItem).findViewById(R.id.tv_pic_number);
                        int count = 0;
                        if (player != null) {
                            String strs = player.getText().toString();
                            // Label text like "1/5" splits into "1" and "5", giving a count of 5;
                            // a missing or non-numeric total leaves the count at 0.
                            if (strs.split("/").length > 1 && !TextUtils.isEmpty(strs.split("/")[1])) {
                                try {
                                    count = Integer.parseInt((strs.split("/")[1]));
                                } catch (Exception e) {
                                    count = 0;
                                }
                            }
                        }
                        // Only a hidden label on a row with more than one picture is shown, then
                        // hidden again after 5000 ms via a callback posted on the same view.
                        if (null != player && player.getVisibility() == View.GONE && count > 1) {
                            player.setVisibility(View.VISIBLE);
                            //5秒之后隐藏
                            player.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    player.setVisibility(View.GONE);
                                }
                            }, 5000);
                        }
                    }
                }
                lastItem = lastVisibleItem;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // mFull is true only in landscape and is recomputed on each configuration change.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }

    }

    boolean mFull = false;

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter starts over the empty data2 list and receives this fragment three times, so
        // its row callbacks land in the methods below; refresh results later replace its data
        // through setNewData.
        mAdapter = new SearchShowAdapter2(mActivity, this
                , data2, this, this, true);
    }

    @Override
    public void initData() {
        super.initData();

    }


    @Override
    public void loadData() {
        super.loadData();

        // Rebuilds the presenter if it is missing so the request below can still be sent.
        if (mPresenter == null) {
            mPresenter = new SearchResultPresenter(this, mActivity);
        }

        // Reads the live search box each time; without a host text box the search runs with an
        // empty string, and the page is sent as the string form of mPageNum.
        if (editText != null) {
            content = editText.getText().toString();
        } else {
            content = "";
        }

        mPresenter.getSearchReusult(content, code, "" + mPageNum);
    }

    /**
     * Makes a token error open the login screen at most once per fragment instance, even when
     * several requests fail.
     */
    private boolean isFirst;

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // GSY playback is resumed and paused together with the fragment, so a playing video stops
        // while the fragment is hidden.
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        content = "";
        GSYVideoManager.onPause();
    }

    @Override
    public void getQuestError(String error) {
        dismissProgressDialog();
        // An empty error message only dismisses the dialog and resets the swipe, without a toast.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(mActivity, error);
        }
        // Ends the refresh or load-more indicator even when the request failed.
        resetSwipe();
    }

    //用户
    @Override
    public void getSHowList(ArrayList<SearchBuyerBean> data) {
        // The base-class flags isRefeshing and isLoadMoreing decide whether the page replaces or
        // extends the list; on refresh, an empty page switches to the no-data state instead.
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            // An empty load-more page appends one footer row and disables further load-more; the
            // page counter still advances afterwards.
            if (data != null && data.size() > 0) {
                mAdapter.addData(data);
            } else {
                if (data2_no_data != null && data2_no_data.size() > 0) {
                    data2_no_data.clear();
                }
                SearchBuyerBean bean2 = new SearchBuyerBean();
                bean2.setType(SearchBuyerBean.FOOT);
                data2_no_data.add(bean2);
                mAdapter.addData(data2_no_data);
                refreshLayout.setEnableLoadmore(false);
            }
            mPageNum++;
        }
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean bean) {

    }

    //广场

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);

        // The search button restarts at page 1 in refresh mode, so the new results replace the
        // current list.
        if (v.getId() == R.id.tv_sure_search) {

            content = editText.getText().toString();

            isRefeshing = true;
            mPageNum = 1;

            if (mPresenter == null) {
                mPresenter = new SearchResultPresenter(this, mActivity);
            }

            // The channel code is sent the same way as in loadData.
            mPresenter.getSearchReusult(content, code, "" + mPageNum);
        }
    }

    //项目
    @Override
    public void getCheap(ArrayList<ProjectBean> data) {

    }

    //医生
    @Override
    public void getDoctorList(ArrayList<SearchDoctorBean> data) {

    }

    @Override
    public void getSearchDoctorBean(SearchDoctorBean bean) {
        // Opens the doctor detail for the tapped result; a null bean is ignored.
        if (bean != null) {
            //医生详情
            PhysiscansDetailActivity.actionStart(mActivity, "" + bean.getId());
        }
    }

    //机构
    @Override
    public void getHospitalList(ArrayList<SearchHospitalBean> data) {

    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean bena) {
        // Opens the institution detail for the tapped result; a null bean is ignored.
        if (bena != null) {
            //机构详情
            HomeListDetailActivity2.actionStart(mActivity, "" + bena.getId());
        }
    }

    @Override
    public void getSearchDoctorBeanEvent(int code) {
        // Reopens SearchActivity with the received code as the "index_activity" extra.
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("index_activity", code);
        mActivity.startActivity(intent);
    }

    // 广场点赞
    private long favlor_count;
    private PraiseView2 praiseView2;
    private TextView tv_like_count;
    private TextView tv_user_time2;

    private ImageView tv_user_time23;

    @Override
    public void getLike(SearchBuyerBean bean, boolean isFavor, BaseViewHolder itemView) {

        praiseView2 = itemView.getView(R.id.iv_favors);
        tv_like_count = itemView.getView(R.id.tv_like_count);
        // The count is parsed from the label, so the label must hold only digits or Long.parseLong
        // throws NumberFormatException.
        favlor_count = Long.parseLong(tv_like_count.getText().toString());

        if (bean != null) {
            //点赞   取消点赞
            if (isFavor) {
                // The request result comes back through getFavorSucc or getFavorCancelSucc, which
                // update the views captured above.
                mPresenter.getShowFavor("" + bean.getId());
            } else {
                mPresenter.getShowFavorCancel("" + bean.getId());
            }
        }
    }

    @Override
    public void getFavorSucc(boolean isSucc) {

        // On success the heart is checked and the parsed count goes up, e.g. "12" becomes "13"; on
        // failure the heart is unchecked and the label is restored to the parsed value.
        if (isSucc) {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            favlor_count++;
            tv_like_count.setText("" + favlor_count);
        } else {
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            tv_like_count.setText("" + favlor_count);
        }
    }

    @Override
    public void getFavorCancelSucc(boolean isSucc) {

        // Mirror of getFavorSucc: success unchecks and lowers the count, e.g. "12" becomes "11";
        // failure rechecks the heart and restores the label.
        if (isSucc) {
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }

            favlor_count--;

            tv_like_count.setText("" + favlor_count);
        } else {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            tv_like_count.setText("" + favlor_count);
        }
    }

    //关注
    @Override
    public void getAttentionSucc(boolean isSucc) {
        // Uses the views captured by getAttention. On success, every row of the same show_id
        // collected in data22 is marked followed at the index saved in its current field.
        if (isSucc) {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");

            if (data22 != null && data22.size() > 0) {
                for (SearchBuyerBean bean2 : data22) {
                    bean2.setIs_attention(true);
                    mAdapter.setData(bean2.getCurrent(), bean2);
                }
            }
            // The broadcast also reaches this fragment's onEvent3, which marks the same rows
            // again, and it lets other screens update their follow state.
            EventBus.getDefault().post(new MessageEvent10().setCode(1).setCode2("" + id3));
        } else {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");

            showToasts(mActivity, "关注失败");
        }
    }

    @Override
    public void getAttentionCancelSucc(boolean isSucc) {
        // On success the follow button reappears; unlike getAttentionSucc, no rows are updated and
        // nothing is broadcast.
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
    public void getComment(SearchBuyerBean bean2, int position) {
        if (bean2 != null) {
            //展开评论列表
            ShowCommentActivity.actionStart(mActivity, "" + bean2.getId(), "" + bean2.getComment(), code, position, bean2);
        }
    }

    @Override
    public void getHead(SearchBuyerBean bean) {
        if (bean != null) {
            // Opens the author's index page with the show_id and whether the post is the user's
            // own.
            ShowIndexActivity.actionStart(mActivity, "" + bean.getShow_id(), bean.isIs_self());
        }
    }

    /**
     * Rows sharing the tapped row's show_id, rebuilt on each getAttention call and read by
     * getAttentionSucc.
     */
    private ArrayList<SearchBuyerBean> data22 = new ArrayList<>();

    private LinearLayout ll_attention;
    private SearchBuyerBean bean;

    /**
     * Row index saved by getAttention; getDelete removes the row at this index.
     */
    private int position;

    /**
     * Handles both follow and share. It captures the row's follow views and collects every row
     * with the same show_id, recording each index with setCurrent. Then it either sends a follow
     * request or opens the share panel.
     */
    @Override
    public void getAttention(SearchBuyerBean bean2, boolean isFollow, BaseViewHolder itemView, int position2) {

        tv_user_time2 = itemView.getView(R.id.tv_user_time2);
        tv_user_time23 = itemView.getView(R.id.tv_user_time3);
        ll_attention = itemView.getView(R.id.ll_attention);
        bean = bean2;
        if (data22 != null && data22.size() > 0) {
            data22.clear();
        }
        position = position2;

        if (bean2 != null) {
            //收集所有同一用户的条目

            if (mAdapter != null) {
                // The loop variable here shadows the data field; it is the adapter's live list.
                ArrayList<SearchBuyerBean> data = (ArrayList<SearchBuyerBean>) mAdapter.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getShow_id() == bean2.getShow_id()) {
                            data.get(i).setCurrent(i);
                            data22.add(data.get(i));
                        }
                    }
                }
            }
            // id2 backs up bean for delete, and id3 is the show_id broadcast after a successful
            // follow.
            id2 = bean2.getId();
            id3 = bean2.getShow_id();
            if (isFollow) {
                mPresenter.getShowAttention("" + bean2.getShow_id());
            } else {

                // The share mode is 1 for the user's own post and 2 for others; the rest of the
                // arguments are the same.
                if (bean2.isIs_self()) {//是自己 分享视频面板
                    // item_type 0 shares the picture at cur_select. If that index throws, the
                    // first picture is used instead. Other types share the first water_pic. An
                    // empty or null list shares nothing.
                    if (bean2.getItem_type() == 0) {
                        try {
                            if (bean2.getPic() != null && bean2.getPic().size() > 0)
                                mPresenter.share(bean2.getPic().get(bean2.getCur_select()), bean2.getUser_name(), mActivity, "" + bean2.getShow_id(), "" + bean2.getUser_id(), 1, this, "" + bean2.getId(), bean2.getContent(), bean2.getItem_type(), "" + bean2.getId());
                        } catch (Exception e) {
                            if (bean2.getPic() != null && bean2.getPic().size() > 0)
                                mPresenter.share(bean2.getPic().get(0), bean2.getUser_name(), mActivity, "" + bean2.getShow_id(), "" + bean2.getUser_id(), 1, this, "" + bean2.getId(), bean2.getContent(), bean2.getItem_type(), "" + bean2.getId());
                        }
                    } else {
                        if (bean2.getWater_pic() != null && bean2.getWater_pic().size() > 0)
                            mPresenter.share(bean2.getWater_pic().get(0), bean2.getUser_name(), mActivity, "" + bean2.getShow_id(), "" + bean2.getUser_id(), 1, this, "" + bean2.getId(), bean2.getContent(), bean2.getItem_type(), "" + bean2.getId());
                    }
                } else {//不是自己 分享面板
                    if (bean2.getItem_type() == 0) {
                        try {
                            if (bean2.getPic() != null && bean2.getPic().size() > 0)
                                mPresenter.share(bean2.getPic().get(bean2.getCur_select()), bean2.getUser_name(), mActivity, "" + bean2.getShow_id(), "" + bean2.getUser_id(), 2, this, "" + bean2.getId(), bean2.getContent(), bean2.getItem_type(), "" + bean2.getId());
                        } catch (Exception e) {
                            if (bean2.getPic() != null && bean2.getPic().size() > 0)
                                mPresenter.share(bean2.getPic().get(0), bean2.getUser_name(), mActivity, "" + bean2.getShow_id(), "" + bean2.getUser_id(), 2, this, "" + bean2.getId(), bean2.getContent(), bean2.getItem_type(), "" + bean2.getId());
                        }
                    } else {
                        if (bean2.getWater_pic() != null && bean2.getWater_pic().size() > 0)
                            mPresenter.share(bean2.getWater_pic().get(0), bean2.getUser_name(), mActivity, "" + bean2.getShow_id(), "" + bean2.getUser_id(), 2, this, "" + bean2.getId(), bean2.getContent(), bean2.getItem_type(), "" + bean2.getId());
                    }
                }
            }
        }
    }

    private long id2;
    private long id3;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery and releases any playing video as the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void delete() { //我的小视频 删除
        // Deletes the post behind the last share panel opened from getAttention; with no bean it
        // falls back to id2 if positive. The result comes back in getDelete.
        if (bean != null) {
            mPresenter.editShowDelete("" + bean.getId());
        } else if (id2 > 0) {
            mPresenter.editShowDelete("" + id2);
        }
    }

    @Override
    public void getDelete(boolean isSucc) {

        // On success the row at the index saved by getAttention is removed; on failure a toast is
        // shown.
        if (isSucc) {
            mAdapter.remove(position);
        } else {
            showToasts(mActivity, "删除失败");
        }
    }

    @Override
    public void getOpenPic(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            // Opens the zoom viewer at the first image of the list.
            AppLargeImgZoomActivity.actionStart(mActivity, list, 0, "userphoto");
        }
    }

    //评论 EventBus 配合计算位置使用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            messageEvent.getCode2();
            // code3 carries a row index as text; Integer.valueOf throws NumberFormatException if
            // it is not a number.
            String type = messageEvent.getCode3();
            SearchBuyerBean bean = messageEvent.getBuyerBean();

            // The check is against this fragment's channel code, so the row update applies only
            // while that code is "1".
            if ("1".equals(code)) {
                if (bean != null) {
                    mAdapter.setData(Integer.valueOf(type), bean);
                }
            }
        }
    }

    //广场
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent5 event) {
        if (event != null) {
            // The event's code replaces the channel code; "1" also triggers a reload of page 1 in
            // refresh mode.
            code = event.getCode();
            if ("1".equals(code)) {
                isRefeshing = true;
                mPageNum = 1;
                loadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(MessageEvent10 event) {
        if (event != null) {

            // code 1 marks as followed, and code 2 as unfollowed, each row whose show_id, as text,
            // equals code2; other codes are ignored.
            int code = event.getCode();
            String item = event.getCode2();

            if (code == 1) {//关注
                if (mAdapter != null) {
                    ArrayList<SearchBuyerBean> data = (ArrayList<SearchBuyerBean>) mAdapter.getData();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            if (item.equals("" + data.get(i).getShow_id())) {
                                data.get(i).setIs_attention(true);
                                mAdapter.setData(i, data.get(i));
                            }
                        }
                    }
                }
            } else if (code == 2) {//取消
                if (mAdapter != null) {
                    ArrayList<SearchBuyerBean> data = (ArrayList<SearchBuyerBean>) mAdapter.getData();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            if (item.equals("" + data.get(i).getShow_id())) {
                                data.get(i).setIs_attention(false);
                                mAdapter.setData(i, data.get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picture index inside a row's horizontal pager, taken from the last "shows" ViewPagerBean.
     */
    private int position_curren;


    private RecyclerView current2;
    /**
     * Adapter position of the row whose pager is being synced.
     */
    private int current_item;


    /**
     * Syncs a row's inner picture pager (iv_detail) to the picture index sent by another screen.
     * It also stores that index as the row's cur_select so rebinding and sharing use the same
     * picture. Nothing happens unless the row view is currently attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent6(ViewPagerBean bean) {
        if (bean != null) {
            String type = bean.getCode();
            if ("shows".equals(type)) {
                int current = bean.getPosition();
                int itemIndex = bean.getItem();
                position_curren = current;
                current_item = itemIndex;

                View view = layoutManager.findViewByPosition(current_item);
                if (view != null) {
                    current2 = (RecyclerView) view.findViewById(R.id.iv_detail);
                    if (current2 != null) {
                        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) current2.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(position_curren);

                            if (mAdapter != null) {
                                ArrayList<SearchBuyerBean> data = (ArrayList<SearchBuyerBean>) mAdapter.getData();
                                if (data != null && data.size() > 0) {
                                    //当前位置
                                    SearchBuyerBean searchBuyerBean = data.get(current_item);
                                    if (searchBuyerBean != null) {
                                        searchBuyerBean.setCur_select(position_curren);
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
