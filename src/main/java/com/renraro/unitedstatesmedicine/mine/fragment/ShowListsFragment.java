/*
 * Shows a paged feed of posts for the channel code passed in the arguments, using the presenter's
 * getShowClassic2 request, and lets users like, follow, share, comment on and open each post.
 * SearchShowAdapter2 calls back into this fragment with the tapped row's view holder. The fragment
 * stores that row's views in fields, and the presenter's later result callbacks update those
 * stored views, so each request must come after the tap that set them. A scroll listener releases
 * a video that scrolls off screen and briefly shows the picture counter of the newest last-visible
 * row. EventBus events refresh the list, replace edited posts, and keep each post's picture pager
 * and the shared-element return transition in step with the picture viewer.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.adapter.SearchShowAdapter2;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.show.activity.ShowCommentActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowListActivity;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView2;
import com.renraro.unitedstatesmedicine.show.myview.ScrollCalculatorHelper;
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerLayoutManager;
import com.renraro.unitedstatesmedicine.show.presenter.ShowListPresenter;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.renraro.unitedstatesmedicine.show.view.IShowListView;
import com.jaldabex.base.bean.ViewPagerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the list view, the adapter's click target and its delete handler, so the adapter is
 * built with this fragment in three roles.
 */
public class ShowListsFragment extends BaseRecyclerviewFragmentNotitle<ShowListPresenter> implements IShowListView, SeachClickEvent, IDeleteShow {
    /**
     * Starting list handed to the adapter; pages later arrive through setNewData and addData.
     */
    private ArrayList<SearchBuyerBean> data = new ArrayList<>();
    /**
     * Reused one-item list that holds the end-of-list footer bean.
     */
    private ArrayList<SearchBuyerBean> no_more = new ArrayList<>();
    /**
     * Like count parsed from the tapped row in getLike, then moved up or down by the favor result
     * callbacks.
     */
    private long favlor_count;
    /**
     * These view fields point at whichever row was tapped most recently, so a late result from the
     * presenter is drawn on the row tapped last.
     */
    private TextView tv_like_count;
    private TextView tv_user_time2;
    private ImageView tv_user_time23;
    private PraiseView2 praiseView2;
    private LinearLayout ll_attention;
    private String show_id;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Adapter position of the post whose picture pager was last synced by onEvent6; the
     * shared-element name is built from it.
     */
    private int current_item;
    /**
     * Page index inside that post's picture pager.
     */
    private int position_curren;
    /**
     * Visible range, updated on every scroll and compared with the playing video's position.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    @Override
    protected ShowListPresenter createPresenter() {
        return new ShowListPresenter(this, mActivity);
    }

    private String type;
    /**
     * Play band of 280dp above and below the screen centre; for example, a 1920px screen at
     * density 3 gives 960 - 840 = 120 and 960 + 840 = 1800.
     */
    private int playTop;
    private int playBottom;
    boolean mFull = false;
    private boolean isVideo;
    /**
     * Set by the first token error so the login screen opens only once for this fragment.
     */
    private boolean isFirst;
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ShowListsFragment.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            mActivity.setExitSharedElementCallback(
                    new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            // mTmpReenterState is filled by a "shows_bundle" event and is read
                            // only once here.
                            if (mTmpReenterState != null) {
                                int startingPosition = mTmpReenterState.getInt(Constants.IMANGECURRENT);
                                int currentPosition = mTmpReenterState.getInt("extra_current_position");
                                // The mapping changes only when the user paged to a different
                                // picture than the one opened; otherwise the default shared
                                // elements stay.
                                if (startingPosition != currentPosition) {
                                    if (current2 != null) {
                                        RecyclerView current3 = current2;
                                        if (current3 != null){
                                            names.clear();
                                            sharedElements.clear();
                                            // The name is built from the synced post's position,
                                            // for example "video_share3" for item 3.
                                            names.add("video_share" + current_item);
                                            sharedElements.put("video_share" + current_item, current3);
                                        }
                                    }
                                }
                                // Since we've already used this data, clear it so this data isn't used again.
                                mTmpReenterState = null;
                            }
                        }
                    });

        }

    }
    @Override
    public void initView(View inflate) {
        // The EventBus registration here is matched by the unregister in onDestroy. The fragment
        // must be created with arguments, and type stays null if "channelCode" is missing.
        super.initView(inflate);
        EventBus.getDefault().register(this);
        type = getArguments().getString("channelCode");
        playTop = CommonUtil.getScreenHeight(mActivity) / 2 - CommonUtil.dip2px(mActivity, 280);
        playBottom = CommonUtil.getScreenHeight(mActivity) / 2 + CommonUtil.dip2px(mActivity, 280);
        // The helper is given the id of the player view inside each row and the play band just
        // computed.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player,  playTop, playBottom);

    }

    @Override
    public void initAdapter() {
        // The adapter is created only once, so running init again keeps the current adapter and
        // its data.
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new SearchShowAdapter2(mActivity, this, data, this, this, true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Opens comments with the current code from the last MessageEvent, the row
                    // position and the bean, so the edited post can come back through onEvent and
                    // replace this row.
                    case R.id.tv_reply://评论
                    case R.id.tv_reply2://评论
                        SearchBuyerBean mBuyer = (SearchBuyerBean) (mAdapter.getData().get(position));
                        if (mBuyer != null) {
                            ShowCommentActivity.actionStart(mActivity, "" + mBuyer.getId(), "" + mBuyer.getComment(), code, position,mBuyer);
                        }
                        break;
                    // Opens the author's list by show_id, starting at index 0.
                    case R.id.tv_user:
                        SearchBuyerBean mBuyer2 = (SearchBuyerBean) (mAdapter.getData().get(position));
                        if (mBuyer2 != null) {
                            ShowListActivity.actionStart(mActivity, "" + mBuyer2.getShow_id(), 0);
                        }

                        break;
                    // Routes by ho_type: 1 opens the hospital detail, and 2, 3 and 4 open
                    // YmChuangyeListActivity2 with mode 2, 0 and 1. Any other value does nothing.
                    case R.id.tv_user2:
                        SearchBuyerBean mBuyer3 = (SearchBuyerBean) (mAdapter.getData().get(position));
                        if (mBuyer3 != null) {
                            if (mBuyer3.getHo_type() == 1) {
                                HomeListDetailActivity2.actionStart(mActivity, "" + mBuyer3.getHos_id());
                            } else if (mBuyer3.getHo_type() == 2) {
                                YmChuangyeListActivity2.actionStart(mActivity, 2, "" + mBuyer3.getHos_id(), 0);
                            } else if (mBuyer3.getHo_type() == 3) {
                                YmChuangyeListActivity2.actionStart(mActivity, 0, "" + mBuyer3.getHos_id(), 0);
                            } else if (mBuyer3.getHo_type() == 4) {
                                YmChuangyeListActivity2.actionStart(mActivity, 1, "" + mBuyer3.getHos_id(), 0);
                            }

                        }
                        break;
                }
            }
        });
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible position seen on the previous scroll, so the counter flash runs once
            // each time a new item becomes last; -1 lets the first scroll trigger it.
            private int lastItem = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // A negative play position means no video is playing, so the release check is
                // skipped.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    String mPlayTag = GSYVideoManager.instance().getPlayTag();
                    // Release the playing video once it has scrolled out of view, unless it is full screen
                    if (mPlayTag.equals("SearchShowAdapter2")
                            && (position < firstVisibleItem || position > lastVisibleItem)
                            && !GSYVideoManager.isFullState(mActivity)) {
                        // After the release, the rows are redrawn so the player that was released
                        // shows its idle state.
                        GSYVideoManager.releaseAllVideos();
                        ((SearchShowAdapter2) mAdapter).notifyDataSetChanged();
                    }
                }

                // getChildAt counts from the first visible child, so the index is lastVisible
                // minus firstVisible; for example, first 3 and last 5 give child 2.
                if(lastItem != lastVisibleItem && layoutManager.getChildAt(lastVisibleItem - firstVisibleItem) != null) {
                    int totalPic=0;
                    // The counter text is read as "current/total": "1/4" gives 4, while "3", "2/"
                    // or a non-number give 0.
                    final TextView player = (TextView) layoutManager.getChildAt(lastVisibleItem - firstVisibleItem).findViewById(R.id.tv_pic_number);
                    if (player != null) {
                        String s = player.getText().toString();
                        if (s.split("/").length > 1 && !TextUtils.isEmpty(s.split("/")[1])) {
                            try {
                                totalPic = Integer.parseInt(s.split("/")[1]);
                            } catch (Exception e) {
                                totalPic = 0;
                            }
                        }
                    }
                    // Briefly show the picture counter when more than one picture is present
                    if (player != null) {
                        // The counter is shown only when it is currently GONE and more than one
                        // picture exists. This stops repeated scrolls from stacking hide tasks,
                        // and each shown counter hides after 5000 ms.
                        if(player.getVisibility() == View.GONE && totalPic>1) {
                            player.setVisibility(View.VISIBLE);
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
        });

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFull = true;
        } else {
            mFull = false;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared player that onPause paused.
        GSYVideoManager.onResume();
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mPresenter == null) {
            mPresenter = new ShowListPresenter(this, mActivity);
        }
        mPresenter.getShowClassic2("" + mPageNum, type);
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getQuestError(String s) {
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getShowClassic2(SearchBuyerBean bean) {

    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean bean) {

    }

    @Override
    public void getSearchDoctorBean(SearchDoctorBean bean) {

    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean bean) {

    }

    @Override
    public void getShowClassic(ArrayList<SearchBuyerBean> modle, boolean isSub, long number) {
        if (isRefeshing) {
            if (modle != null && modle.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(modle);
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            if (modle != null && modle.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(modle);
            } else {
                SearchBuyerBean bean = new SearchBuyerBean();
                bean.setType(SearchBuyerBean.FOOT);
                // no_more is cleared so exactly one footer bean is added.
                if (no_more != null&&no_more.size()>0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
            // The page advances after every load-more result, even an empty one; loading page 2
            // leaves mPageNum at 3.
            mPageNum++;
        }
        resetSwipe();
    }

    @Override
    public void getSearchDoctorBeanEvent(int position) {
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
    }

    @Override
    public void getLike(SearchBuyerBean bean, boolean favors, BaseViewHolder helper) {
        praiseView2 = (PraiseView2) helper.getView(R.id.iv_favors);
        tv_like_count = (TextView) helper.getView(R.id.tv_like_count);
        favlor_count = Long.parseLong(tv_like_count.getText().toString());
        if (bean != null) {
            if (favors) {
                mPresenter.getShowFavor("" + bean.getId());
            } else {
                mPresenter.getShowFavorCancel("" + bean.getId());
            }
        }
    }

    @Override
    public void getFavorSucc(boolean isSuccess) {
        // On success, the heart is checked and the count is raised, for example 12 to 13. On
        // failure, the heart is unchecked and the stored count is shown again.
        if (isSuccess) {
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
    public void getFavorCancelSucc(boolean isSuccess) {
        // Mirror of getFavorSucc: on success the count is lowered, for example 12 to 11, and on
        // failure the heart is checked again.
        if (isSuccess) {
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
    @Override
    public void getAttentionSucc(boolean isSuccess) {
        if (isSuccess) {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
        } else {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
            showToasts(mActivity,"关注失败");
        }
    }

    @Override
    public void getAttentionCancelSucc(boolean isSuccess) {
        if (isSuccess) {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
        } else {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
            showToasts(mActivity,"取消关注失败");
        }
    }
    @Override
    public void getComment(SearchBuyerBean bean, int position) {
        if (bean != null) {
            ShowCommentActivity.actionStart(mActivity, "" + bean.getId(), "" + bean.getComment(), "0", position,bean);
        }
    }

    @Override
    public void getHead(SearchBuyerBean bean) {
        if (bean != null) {
            show_id = bean.getShow_id() + "";
            ShowIndexActivity.actionStart(mActivity, "" + bean.getShow_id(), bean.isIs_self());
        }
    }
    @Override
    public void getAttention(SearchBuyerBean bean, boolean flag, BaseViewHolder helper, int position) {
        tv_user_time2 = helper.getView(R.id.tv_user_time2);
        tv_user_time23 = helper.getView(R.id.tv_user_time3);
        ll_attention = helper.getView(R.id.ll_attention);

        if (bean != null) {
            if (flag) {
                mPresenter.getShowAttention("" + bean.getShow_id());
            } else {
                // Picture posts share the picture currently selected in their pager; if reading
                // that index throws, the first picture is shared instead.
                if (bean.getItem_type() == 0) {
                    //图文
                    try {
                        if (bean.getPic() != null && bean.getPic().size() > 0) {
                            mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), mActivity, 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                        }
                    } catch (Exception e) {
                        if (bean.getPic() != null && bean.getPic().size() > 0) {
                            mPresenter.share(bean.getPic().get(0), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), mActivity, 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                        }
                    }
                } else {
                    // Other post types share their first watermarked picture, and nothing is
                    // shared when that list is empty.
                    if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                        mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), mActivity, 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                    }
                }

            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the next load to replace the list from page 1.
        isRefeshing = true;
        mPageNum = 1;
        GSYVideoManager.onPause();
    }

    /**
     * Code from the most recent MessageEvent, passed to the comment screen when a comment button
     * is tapped.
     */
    private String code = "0";

    //总评论列表页在评论后刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // 在接收到广播后 处理
        if (event != null) {
            // Because code is overwritten first, the check below compares the event's own code and
            // code2. On a match, the bean replaces the row at code3, which must parse as an int.
            code = event.getCode();
            String code2 = event.getCode2();
            String code3 = event.getCode3();
            SearchBuyerBean buyerBean = event.getBuyerBean();
            if (code2.equals(code)) {
                if (buyerBean != null) {
                    mAdapter.setData(Integer.valueOf(code3), buyerBean);
                }
            }


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to balance the registration in initView, then frees any player.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }
    @Override
    public void delete() {
    }

    @Override
    public void getDelete(boolean success) {

    }

    @Override
    public void getOpenPic(ArrayList<String> pic) {
        // Opens the zoom viewer at the first picture; an empty list does nothing.
        if (pic != null && pic.size() > 0) {
            AppLargeImgZoomActivity.actionStart(mActivity, pic, 0, "userphoto");
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent4(MessageEvent10 event) {
        // 在接收到广播后 处理
        if (event != null) {
            int code = event.getCode();
            event.getCode2();
            // Only code 2 triggers a reload, which replaces the list starting from page 1.
            if (code == 2) {
                isRefeshing = true;
                mPageNum = 1;
                loadData();
            }

        }

    }

    /**
     * Picture pager of the post at current_item, found in onEvent6 and read by the shared-element
     * callback.
     */
    private RecyclerView current2;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent6(ViewPagerBean event) {
        // 在接收到广播后 处理
        if (event != null) {
            if ("shows".equals(event.getCode())) {
                position_curren = event.getPosition();
                current_item = event.getItem();
                View itemView = layoutManager.findViewByPosition(current_item);
                if (itemView != null) {

                    current2 = (RecyclerView) itemView.findViewById(R.id.iv_detail);
                    if (current2 != null) {
                        ViewPagerLayoutManager manager = (ViewPagerLayoutManager) current2.getLayoutManager();
                        if (manager != null) {
                            manager.scrollToPosition(position_curren);
                            if (mAdapter != null) {
                                List<SearchBuyerBean> mBeans = mAdapter.getData();
                                if(mBeans != null && mBeans.size() > 0){
                                    SearchBuyerBean buyerBean = mBeans.get(current_item);
                                    if (buyerBean != null) {
                                        buyerBean.setCur_select(position_curren);
                                        mAdapter.notifyItemChanged(current_item);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if ("shows_bundle".equals(event.getCode())) {
                mTmpReenterState = event.getBundle();
            }
        }

    }

    /**
     * Return state from the picture viewer; the exit callback clears it after use.
     */
    Bundle mTmpReenterState;
}
