/*
 * Shows a vertically scrolling list of posts, where each row may hold an image pager or a video,
 * opens it at the position passed to actionStart, and keeps paging further results from
 * ShowListPresenter. The starting list comes from a sticky MessageEvent2 that onEvent2 stores in
 * shows and turns into a page number; initData gives that list to the adapter, and loadData asks
 * the presenter for the next page. Like, follow, share and delete taps store the tapped row's
 * views and bean in fields before calling the presenter, and the presenter's result callbacks then
 * update those stored views. A scroll listener releases videos that leave the visible range and
 * briefly shows image counters. onEvent6 and onActivityReenter supply the inner pager and extras
 * that the shared-element callback uses to retarget the return transition.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityShow;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.adapter.SearchShowAdapter2;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent2;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent7;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.myview.ICommentView;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView2;
import com.renraro.unitedstatesmedicine.show.myview.ScrollCalculatorHelper;
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerLayoutManager;
import com.renraro.unitedstatesmedicine.show.presenter.ShowListPresenter;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.renraro.unitedstatesmedicine.show.view.IShowListView;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the list view for the presenter, the adapter's click and comment callbacks, and the
 * delete callback, so most interface methods here are called by ShowListPresenter or
 * SearchShowAdapter2 rather than by this class.
 */
public class ShowListActivity extends BaseRecyclerViewActivityShow<ShowListPresenter> implements IShowListView, SeachClickEvent, ICommentView, IDeleteShow {

    private String type = "0";
    /**当前列表项中的图片列表*/
    private RecyclerView current2;
    /**当前图片列表所在的列表项位置*/
    private int current_item;
    /**当前显示的图片位置*/
    private int position_curren;
    private boolean isVideo;
    private boolean isFirst2;
    /**点击点赞的ImageView*/
    private PraiseView2 praiseView2;
    /**点赞数量*/
    private long favlor_count;
    /**显示点赞数量的TextView*/
    private TextView tv_like_count;
    /**记录进入的位置*/
    private int posi;
    private int times;
    private String show_id;
    private boolean isShow;
    /**是否已跳转过登录页*/
    private boolean isFirst;
    /**帖子的id*/
    private long id2;
    /**删除item的位置*/
    private int postion;
    /**
     * Bean of the row last passed to getAttention; delete() uses it to choose which post to
     * remove.
     */
    private SearchBuyerBean bean;
    /**关注状态文字*/
    private TextView tv_user_time2;
    /**已关注图标*/
    private ImageView tv_user_time23;
    /**加关注按钮*/
    private LinearLayout ll_attention;

    /**
     * Passed to the adapter constructor; initData replaces it with shows through setNewData.
     */
    private ArrayList<SearchBuyerBean> data = new ArrayList<>();
    /**
     * Post list received through the sticky MessageEvent2; it also seeds beens when a refresh runs
     * past the first page.
     */
    private ArrayList<SearchBuyerBean> shows = new ArrayList<>();
    /**
     * Reused holder for the single footer bean that marks the end of the list.
     */
    private ArrayList<SearchBuyerBean> no_more = new ArrayList<>();
    private ArrayList<AddressBean> beans = new ArrayList<>();
    /**
     * Ordering argument sent with every getShowClassic request.
     */
    private String order = "0";

    /**
     * Both positions are refreshed on each onScrolled call and can be -1 when the layout manager
     * has no visible item.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    /**
     * Set by onConfigurationChanged: true in landscape, false otherwise.
     */
    boolean mFull = false;
    /**
     * Copy of shows that a refresh shows when mPageNum is above 1.
     */
    ArrayList<SearchBuyerBean> beens = new ArrayList<>();
    /**
     * Sent to ShowCommentActivity, replaced by the code of each MessageEvent, and compared there
     * with code2 to decide whether to write a bean back.
     */
    private String code = "0";

    private ImageView imageView;

    /**是否需要在滚动停止后继续滚动到目标位置*/
    private boolean mShouldScroll;
    /**需要滚动到的目标位置*/
    private int mToPosition;

    /**滚动计算帮助类*/
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**播放零界点*/
    private int playBottom;

    /**零界点*/
    private int playTop;

    @Override
    protected ShowListPresenter createPresenter() {
        return new ShowListPresenter(this, this);
    }

    /**
     * "channelCode" carries the show_id used for loading and follow events, and "channelCode2"
     * carries the list position to scroll to on open.
     */
    public static void actionStart(Context context, String show_id, int position) {
        Intent intent = new Intent(context, ShowListActivity.class);
        intent.putExtra("channelCode", show_id);
        intent.putExtra("channelCode2", position);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        /** 注意全屏代码 */
        isFull = true;
        // isFull is assigned before super.onCreate, so the base class already sees it while its
        // own creation runs.
        super.onCreate(savedInstanceState);
        // Shared-element exit callbacks exist only from API 21, so older devices keep the default
        // transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // mTmpReenterState is filled only by onActivityReenter, so the remapping below
                    // runs only on a return from another activity.
                    if (mTmpReenterState != null) {
                        int startingPosition = mTmpReenterState.getInt(Constants.IMANGECURRENT);
                        int currentPosition = mTmpReenterState.getInt("extra_current_position");

                        // When the user paged to a different image than the one the viewer started
                        // on, the default shared element is swapped for the current row's inner
                        // pager under "video_share" plus the row position; when the two positions
                        // match, the default mapping stays.
                        if (startingPosition != currentPosition && null != current2) {
                            View newSharedElement = current2;
                            if (newSharedElement != null) {
                                names.clear();
                                sharedElements.clear();
                                names.add("video_share" + current_item);
                                sharedElements.put("video_share" + current_item, newSharedElement);
                            }
                        }
                        // Cleared after one use so later exit transitions fall back to the default
                        // mapping.
                        mTmpReenterState = null;
                    }
                }
            });
        }
    }

    @Override
    public void initView() {
        /**初始化*/
        setTranslucentStatus(true);

        super.initView();

        setTitle2("女王秀", 0, 0, 0, View.GONE, null, null);

        /**用intent来传递值*/
        posi = getIntent().getIntExtra("channelCode2", 0);
        show_id = getIntent().getStringExtra("channelCode");
        /** 注册EventBus*/
        EventBus.getDefault().register(this);

        // Marks a band 280dp above and below the screen centre for ScrollCalculatorHelper. For
        // example, on a 1920px-tall screen at density 3, 280dp is 840px, so playTop is 120 and
        // playBottom is 1800.
        playTop = CommonUtil.getScreenHeight(this) / 2 - CommonUtil.dip2px(this, 280);
        playBottom = CommonUtil.getScreenHeight(this) / 2 + CommonUtil.dip2px(this, 280);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, playTop, playBottom);
    }

    /**
     * 初始化Adapter
     */
    @Override
    public void initAdapter() {
        super.initAdapter();
        // Keeps any adapter the base class already built and creates SearchShowAdapter2 only when
        // none exists.
        if (mAdapter == null)
            /**帖子列表*/
            mAdapter = new SearchShowAdapter2(this, this, data, this, this,false);
    }

    @Override
    public void initData() {
        super.initData();
        // Replaces the adapter's list with the one from the sticky event, so the rows match the
        // screen that started this one.
        mAdapter.setNewData(shows);
        if(shows != null && shows.size() > 0){
            // For the last row, scrollToPositionWithOffset(posi, 0) puts its top at the top of the
            // list; for any other row, scrollToPosition only brings it into view. With 5 posts and
            // posi 4, the first form is used.
            if (posi == shows.size() -1){
                ((LinearLayoutManager) myRecyclerView.getLayoutManager()).scrollToPositionWithOffset(posi,0);
            }else{
                ((LinearLayoutManager) myRecyclerView.getLayoutManager()).scrollToPosition(posi);
            }
        }

    }

    /**
     * 平滑滚动到指定位置，目标在可见范围之后时先滚动过去，滚动停止后再次定位
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在可见范围之内
            int movePosition = position - firstItem;
            // Guards the child index in case the layout changed between reading positions and
            // reading children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes or pauses the shared GSY player together with the activity so a playing video
        // does not keep running in the background.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Recreates the presenter when it is missing, so a load never runs without one.
        if (mPresenter == null) {
            mPresenter = new ShowListPresenter(this, this);
        }
        // Requests the page numbered by mPageNum; getShowClassic increments it after each
        // response.
        mPresenter.getShowClassic(mPageNum + "", order,show_id);

    }

    @Override
    public void getShowClassic2(SearchBuyerBean shows) {
        //获取帖子详情二
    }

    @Override
    public void getTokenError() {
        // isFirst is never reset, so repeated token errors open the login screen only once for
        // this activity.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this,msg);
        }
        // Ends the refresh or load-more state so the list does not stay in a busy state after an
        // error.
        resetSwipe();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The click listener is wrapped in NoDoubleClickListener, which filters rapid repeat taps.
        listener = new NoDoubleClickListener(this);
        /**
         * RecyclerView滚动监听：
         * 1.滚动停止后，如有需要继续滚动到目标位置
         * 2.正在播放的视频滚出可见范围且非全屏时，释放所有视频
         * 3.最后一个可见item有多张图片时，显示图片数量5秒后隐藏
         */
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last visible position seen by the previous onScrolled call; it starts at -1 so the
            // first scroll always counts as a change.
            private int lastItem = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Performs the second step of smoothMoveToPosition when the scroll state changes,
                // and clears the flag first so it runs only once.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(myRecyclerView, mToPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //可能返回的是-1
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                //可能返回的是-1
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                /**列表显示的时候需要对可视区域的第一个和最后一个item进行判断*/
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前的播放位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //播放的tag
                    String tag = GSYVideoManager.instance().getPlayTag();
                    SearchShowAdapter2 searchShowAdapter2 = (SearchShowAdapter2) mAdapter;
                    // The tag check limits release to videos started by this list's adapter.
                    if (tag.equals("SearchShowAdapter2")) {
                        /**然后判断播放位置有没有越界*/
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            //小屏幕返回
                            if (!GSYVideoManager.isFullState(ShowListActivity.this)) {
                                // Outside full screen, a video scrolled past the visible range is
                                // released, and notifyDataSetChanged rebinds the rows so their
                                // players show their idle state.
                                GSYVideoManager.releaseAllVideos();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Runs only when the last visible position changes; the child index is the offset
                // from the first visible row. For example, with rows 3 to 5 visible,
                // lastVisibleItem 5 maps to child 2.
                if (lastItem != lastVisibleItem && layoutManager.getChildAt(lastVisibleItem - firstVisibleItem) != null) {

                    final TextView picNumberView = (TextView) layoutManager.getChildAt(lastVisibleItem - firstVisibleItem).findViewById(R.id.tv_pic_number);

                    int picCount = 0;
                    if (picNumberView != null) {
                        // The counter text has the form "current/total"; for example, "1/4" gives
                        // 4. Text without a slash or with a non-number after it leaves picCount at
                        // 0.
                        if (picNumberView.getText().toString().split("/").length > 1 && !TextUtils.isEmpty(picNumberView.getText().toString().split("/")[1])) {
                            try {
                                picCount = Integer.parseInt(picNumberView.getText().toString().split("/")[1]);
                            } catch (Exception e) {
                                picCount = 0;
                            }
                        }
                    }

                    // Only a hidden counter on a row with more than one image is shown, and it is
                    // hidden again after 5000 ms.
                    if (picNumberView != null && picNumberView.getVisibility() == View.GONE && picCount > 1) {
                        picNumberView.setVisibility(View.VISIBLE);
                        picNumberView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                picNumberView.setVisibility(View.GONE);
                            }
                        }, 5000);
                    }
                }

                lastItem = lastVisibleItem;
            }
        });
        /**item中子view的点击事件*/
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Both reply views open the comment screen with the row position, which
                    // MessageEvent later returns as code3 so onEvent can update that row.
                    case R.id.tv_reply:
                    case R.id.tv_reply2:
                        //评论
                        SearchBuyerBean bean = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            ShowCommentActivity.actionStart(ShowListActivity.this, bean.getId() + "", bean.getComment() + "", code, position, bean);
                        }
                        break;
                    case R.id.tv_user2:
                        SearchBuyerBean bean2 = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean2 != null) {
                            // Ho_type selects the target screen: 1 opens the hospital detail,
                            // while 2, 3 and 4 open YmChuangyeListActivity2 with modes 2, 0 and 1.
                            // Any other value does nothing.
                            if (bean2.getHo_type() == 1) {
                                HomeListDetailActivity2.actionStart(ShowListActivity.this, bean2.getHos_id() + "");
                            } else if (bean2.getHo_type() == 2) {
                                YmChuangyeListActivity2.actionStart(ShowListActivity.this, 2, bean2.getHos_id() + "", 0);
                            } else if (bean2.getHo_type() == 3) {
                                YmChuangyeListActivity2.actionStart(ShowListActivity.this, 0, bean2.getHos_id() + "", 0);
                            } else if (bean2.getHo_type() == 4) {
                                YmChuangyeListActivity2.actionStart(ShowListActivity.this, 1, bean2.getHos_id() + "", 0);
                            }
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    @Override
    public void onItemCheckClickListener(Object bean, int postion) {
        super.onItemCheckClickListener(bean, postion);
    }

    /**点赞的监听回调*/
    @Override
    public void getLike(SearchBuyerBean bean, boolean isLike, BaseViewHolder helper) {
        // Stores the tapped row's like view, count view and current count in fields, so
        // getFavorSucc and getFavorCancelSucc update the row tapped most recently.
        praiseView2 = (PraiseView2) helper.getView(R.id.iv_favors);
        tv_like_count = (TextView) helper.getView(R.id.tv_like_count);
        favlor_count = Long.parseLong(tv_like_count.getText().toString());
        if (bean != null) {
            if (isLike) {
                //喜欢
                mPresenter.getShowFavor(bean.getId() + "");
            } else {
                mPresenter.getShowFavorCancel(bean.getId() + "");
            }
        }
    }

    /**点赞结果，更新点赞状态和数量*/
    @Override
    public void getFavorSucc(boolean isSuccess) {
        if (isSuccess) {
            if (!praiseView2.isChecked())
                praiseView2.setChecked(true);
            favlor_count += 1;
            tv_like_count.setText(favlor_count + "");
        } else {
            if (praiseView2.isChecked())
                praiseView2.setChecked(false);
            tv_like_count.setText(favlor_count + "");
        }
    }

    @Override
    public void getFavorCancelSucc(boolean isSuccess) {
        // Mirrors getFavorSucc: success unchecks the heart and lowers the count by one, and
        // failure re-checks it and restores the original number.
        if (isSuccess) {
            if (praiseView2.isChecked())
                praiseView2.setChecked(false);
            favlor_count -= 1;
            tv_like_count.setText(favlor_count + "");
        } else {
            if (!praiseView2.isChecked())
                praiseView2.setChecked(true);
            tv_like_count.setText(favlor_count + "");
        }
    }

    @Override
    public void getAttentionSucc(boolean isSuccess) {
        // Updates the follow views stored by getAttention, then marks every loaded row as followed
        // so rebinding keeps the state.
        if (isSuccess) {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
            /*获得适配器中的数据*/
            if (mAdapter != null) {
                ArrayList<SearchBuyerBean> data = (ArrayList<SearchBuyerBean>) mAdapter.getData();
                if (data != null && data.size() > 0) {
                    /*全部标记为已关注*/
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setIs_attention(true);
                        mAdapter.setData(i, data.get(i));
                    }
                }
            }
            /*发出一个EventBus，setCode(1)为添加关注，setCode2(show_id)为关注的用户*/
            EventBus.getDefault().post(new MessageEvent10().setCode(1).setCode2(show_id));
        } else {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
            showToasts(this, "关注失败");
        }
    }

    @Override
    public void getAttentionCancelSucc(boolean isSuccess) {
        // Only the stored row views are reset here; unlike a follow, the row beans keep their
        // followed flag.
        if (isSuccess) {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
            //发出一个EventBus
            EventBus.getDefault().post(new MessageEvent10().setCode(2).setCode2(show_id));
        } else {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
            showToasts(this, "取消关注失败");
        }
    }

    @Override
    public void getComment(SearchBuyerBean bean, int postion) {
        if (bean != null) {
            // Opens the same comment screen as the reply buttons, carrying the row position so
            // onEvent can write the edited bean back.
            ShowCommentActivity.actionStart(this, bean.getId() + "", bean.getComment() + "", code, postion, bean);
        }
    }

    @Override
    public void getHead(SearchBuyerBean bean) {
        // Opens the poster's profile screen, passing whether the post belongs to the current user.
        if (bean != null)
            ShowIndexActivity.actionStart(this, bean.getShow_id() + "", bean.isIs_self());
    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean searchBuyerBean) {

    }

    @Override
    public void getSearchDoctorBean(SearchDoctorBean shows) {

    }

    /**
     * Handles each page response. In refresh mode, a non-empty response replaces the rows, using
     * the sticky list copy when mPageNum is above 1 and the response otherwise. In load-more mode,
     * the response is appended, or a footer is added and load-more is turned off when nothing
     * arrives. The parameter shows hides the field, so this.shows refers to the sticky list.
     */
    @Override
    public void getShowClassic(ArrayList<SearchBuyerBean> shows, boolean isSub, long number) {
        isFirst2 = true;
        /*处于刷新状态*/
        if (isRefeshing) {
            /*返回的数据list里有数据*/
            if (shows != null && shows.size() > 0) {
                setVisibilityRefeshNoShow();
                if (beens != null && beens.size() > 0) {
                    beens.clear();
                }
                // Refills beens from the sticky list, not from the response, on each refresh.
                beens.addAll(this.shows);
                if (beens != null && beens.size() > 0 && mPageNum > 1) {
                    mAdapter.setNewData(beens);
                } else {
                    mAdapter.setNewData(shows);
                }
            } else {
                /*返回的数据list里没有数据*/
                setVisibilityRefeshingHasNoData();
            }
        }

        /*处于加载更多的状态*/
        if (isLoadMoreing) {
            /*返回的数据list里有数据*/
            if (shows != null && shows.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(shows);
            } else {
                /*没有更多数据，添加一个没有更多的item并关闭加载更多*/
                SearchBuyerBean bean = new SearchBuyerBean();
                bean.setType(SearchBuyerBean.FOOT);
                // Clearing no_more first makes sure exactly one footer bean is appended each time.
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        /*请求接口自增*/
        mPageNum++;
        resetSwipe();
    }

    /**
     * Stores the row's follow views, position, bean and id, which getAttentionSucc, delete and
     * getDelete use later. When isCheck is true it follows the poster; otherwise it shares the
     * post, with mode 1 for the user's own post and 2 for others.
     */
    @Override
    public void getAttention(SearchBuyerBean bean, boolean isCheck, BaseViewHolder helper, int postion) {
        tv_user_time2 = (TextView) helper.getView(R.id.tv_user_time2);
        tv_user_time23 = (ImageView) helper.getView(R.id.tv_user_time3);
        ll_attention = (LinearLayout) helper.getView(R.id.ll_attention);
        this.postion = postion;
        this.bean = bean;
        if (bean != null) {
            id2 = bean.getId();
            if (isCheck) {
                mPresenter.getShowAttention(bean.getShow_id() + "");
            } else {
                if (bean.isIs_self()) {
                    // For item_type 0, the share image is the picture at cur_select; if reading it
                    // throws (for example, cur_select past the end of the list), the first picture
                    // is used. Other item types use the first entry of getWater_pic().
                    if (bean.getItem_type() == 0) {
                        try {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), bean.getShow_id() + "", bean.getUser_id() + "", this, 1, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                            }
                        } catch (Exception e) {

                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(0), bean.getUser_name(), bean.getShow_id() + "", bean.getUser_id() + "", this, 1, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                            }
                        }

                    } else {
                        if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                            mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), bean.getShow_id() + "", bean.getUser_id() + "", this, 1, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                        }
                    }
                } else {
                    if (bean.getItem_type() == 0) {
                        try {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), bean.getShow_id() + "", bean.getUser_id() + "", this, 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                            }
                        } catch (Exception e) {

                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(0), bean.getUser_name(), bean.getShow_id() + "", bean.getUser_id() + "", this, 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                            }
                        }
                    } else {
                        if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                            mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), bean.getShow_id() + "", bean.getUser_id() + "", this, 2, this, "" + bean.getId(), bean.getContent(), bean.getItem_type(), bean.getId() + "");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so events stop reaching the destroyed activity, and releases
        // any player.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has left full-screen video, which uses up the
        // back press without closing the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**重新评论变更值*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            code = messageEvent.getCode();
            String code2 = messageEvent.getCode2();
            String code3 = messageEvent.getCode3();
            SearchBuyerBean bean = messageEvent.getBuyerBean();
            if (code2.equals(code)) {
                //判断是否为选中评论。如果是，就更新
                if (bean != null) {
                    mAdapter.setData(Integer.valueOf(code3), bean);
                }
            }
        }
    }

    /**
     * 接收帖子列表，并根据数量计算当前页码
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent2(MessageEvent2 messageEvent) {
        if (messageEvent != null) {
            shows = messageEvent.getShows();
            if (shows != null && shows.size() > 0) {
                if (shows.size() % 20 == 0) {
                    mPageNum = shows.size() / 20;
                } else {
                    mPageNum = shows.size() / 20 + 1;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent6(ViewPagerBean viewPagerBean) {
        // Only events coded "shows" are handled; they report which image a row's pager should
        // show.
        if (viewPagerBean != null && "shows".equals(viewPagerBean.getCode())) {
            position_curren = viewPagerBean.getPosition();
            current_item = viewPagerBean.getItem();
            /*findViewByPosition可能返回null*/
            View view = layoutManager.findViewByPosition(current_item);
            if (view != null) {
                current2 = (RecyclerView) view.findViewById(R.id.iv_detail);
                if (current2 != null) {
                    ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) current2.getLayoutManager();
                    if (null != viewPagerLayoutManager) {
                        // Moves the row's inner pager to the reported image and records it in
                        // cur_select, so rebinding and sharing use the same image.
                        viewPagerLayoutManager.scrollToPosition(position_curren);
                        //更新数据
                        if (mAdapter != null) {
                            ArrayList<SearchBuyerBean> data = (ArrayList<SearchBuyerBean>) mAdapter.getData();
                            if (data != null && data.size() > 0) {
                                SearchBuyerBean bean = data.get(current_item);
                                if (bean != null) {
                                    bean.setCur_select(position_curren);
                                    mAdapter.notifyItemChanged(current_item);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**删除秀*/
    @Override
    public void delete() {
        // Prefers the bean captured by getAttention and falls back to the stored id only when it
        // is positive.
        if (bean != null) {
            mPresenter.editShowDelete(bean.getId() + "");
        } else {
            if (id2 > 0) {
                mPresenter.editShowDelete(id2 + "");
            }
        }
    }

    @Override
    public void getDelete(boolean isSuccess) {
        if (isSuccess) {
            // Removes the row at the position captured by getAttention and posts MessageEvent7
            // with that position and "delete" so other screens can drop it as well.
            mAdapter.remove(postion);
            EventBus.getDefault().post(new MessageEvent7().setCode(postion).setCode2("delete"));
        } else {
            showToasts(this, "删除失败");
        }
    }

    @Override
    public void getOpenPic(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            // The viewer opens on the first image of the list.
            AppLargeImgZoomActivity.actionStart(this, list, 0, "userphoto");
        }
    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean shows) {

    }

    @Override
    public void getSearchDoctorBeanEvent(int code) {

    }

    /**
     * Extras from the activity being returned from; the exit shared-element callback reads them
     * once and then clears them.
     */
    Bundle mTmpReenterState;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        mTmpReenterState = data.getExtras();
    }
}
