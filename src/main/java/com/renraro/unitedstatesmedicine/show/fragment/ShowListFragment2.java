/*
 * Shows a paged feed of posts for one channel in a RecyclerView, with a search header, sort tabs,
 * inline video and per-row like, follow, share and delete actions. ShowListPresenter performs each
 * request and calls back into the IShowListView methods here, which update the adapter and the row
 * views remembered from the last tap. The code field picks the request and order picks the sort. A
 * refresh sets isRefeshing and page one, while load-more results append and advance mPageNum.
 * EventBus messages from other screens patch rows, switch the source, reload the list or store
 * shared-element return state; scrolling drives video release, the picture-count badge and the bar
 * animations.
 */
package com.renraro.unitedstatesmedicine.show.fragment;

import android.Manifest;
import android.app.SharedElementCallback;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle3;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.adapter.SearchShowAdapter2;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent3;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent8;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.show.activity.PublishCircleActivity;
import com.renraro.unitedstatesmedicine.show.activity.SearchShowActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowCommentActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowListActivity;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.myview.ICommentView;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView2;
import com.renraro.unitedstatesmedicine.show.myview.ScrollCalculatorHelper;
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerLayoutManager;
import com.renraro.unitedstatesmedicine.show.presenter.ShowListPresenter;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.renraro.unitedstatesmedicine.show.view.IShowListView;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as view, search-click, comment and delete callback for its own presenter and adapter,
 * which is why the adapter is built with this passed three times.
 */
public class ShowListFragment2 extends BaseRecyclerviewFragmentNotitle3<ShowListPresenter> implements IShowListView, SeachClickEvent, ICommentView, IDeleteShow {

    /**
     * Channel code read from the "channelCode" argument; channel-filtered events whose code2
     * differs from it are ignored.
     */
    private String type = "0";

    /**
     * Backing list handed to the adapter when it is first created.
     */
    private ArrayList<SearchBuyerBean> data = new ArrayList<>();
    /**
     * Reused holder for the single FOOT row appended when a load-more page comes back empty.
     */
    private ArrayList<SearchBuyerBean> no_more = new ArrayList<>();
    private ArrayList<AddressBean> beans = new ArrayList<>();
    private LinearLayout ll_id_search;
    private int times;
    private boolean isShow;
    private boolean isVideo;


    private View head;

    private PraiseView2 praiseView2;
    private TextView tv_like_count;
    private LinearLayout ll_attention;
    private TextView tv_user_time2;
    private boolean isCanPublish;
    private ImageView tv_user_time23;
    /**
     * Row whose follow or share control was tapped last; delete() deletes this post and getDelete
     * removes its row using the saved position.
     */
    private SearchBuyerBean bean;
    private SearchBuyerBean likeBean;
    private ImageView imageView;
    private int position;
    /**
     * Sort sent with getShowClassic: "0" to "3", one per sort tab.
     */
    private String order = "0";
    private View view;
    /**
     * Inner picture index from the last "shows" event; positions below is the first visible
     * adapter position, recorded when the scroll state changes and passed to the bar animations.
     */
    private int position_curren;
    private int positions;
    int firstVisibleItem;
    int lastVisibleItem;


    /**
     * True while the device is in landscape, maintained by onConfigurationChanged.
     */
    boolean mFull = false;
    /**
     * Vertical pixel band centred on the screen, handed to ScrollCalculatorHelper in initView.
     */
    private int playTop;
    private int playBottom;

    private BottomBarLayout mBottomBarLayout;

    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Like count of the pending like, parsed from the row's text and adjusted by the favor
     * callbacks.
     */
    private long favlor_count;

    /**
     * Return state from a "shows_bundle" event, read once by the exit shared-element callback and
     * then cleared.
     */
    Bundle mTmpReenterState;


    /**
     * Every adapter row sharing the tapped row's show_id, each tagged with its data index through
     * setCurrent, so one follow success can update them all.
     */
    private ArrayList<SearchBuyerBean> data2 = new ArrayList<>();
    /**
     * Adapter position of the row whose inner pager the last "shows" event moved; current2 is that
     * row's iv_detail RecyclerView.
     */
    private int current_item;
    private RecyclerView current2;
    private long number;
    /**
     * List source: "0" requests getShowClassic with order, "1" requests getShowClassic2, and
     * anything else makes loadData only reset the swipe state. Events can change it.
     */
    private String code = "0";

    private boolean is;
    /**
     * Set by the first token error so the login screen opens only once per fragment instance.
     */
    private boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared-element callbacks need API 21, so older devices keep the default exit transition.
        if (Build.VERSION.SDK_INT >= 21) {
            mActivity.setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                    // Only a return announced by a "shows_bundle" event is remapped; otherwise the
                    // default mapping stands.
                    if (mTmpReenterState != null) {
                        //返回的那个页面的位置
                        int startingPosition = mTmpReenterState.getInt(Constants.IMANGECURRENT);
                        int startingPosition2 = mTmpReenterState.getInt("extra_current_position");
                        // When the user paged to another picture in the detail screen, the two
                        // positions differ and the transition is retargeted to this row's picture
                        // list. For example, entering at picture 0 and returning at picture 3
                        // remaps; returning at 0 keeps the default.
                        if (startingPosition != startingPosition2) {
                            if (current2 != null) {
                                RecyclerView current = current2;
                                if (current == null) {
                                    return;
                                }
                                // Map the shared element name to the item's picture list.
                                names.clear();
                                sharedElements.clear();
                                // The name is built from the row position current_item, so it must
                                // match the name the returning screen gives this row.
                                String transitionName = "video_share" + current_item;

                                names.add(transitionName);
                                sharedElements.put(transitionName, current);
                            }
                        }

                        // Cleared so a later unrelated exit does not reuse stale positions.
                        mTmpReenterState = null;
                    }


                }
            });
        }
    }

    @Override
    protected ShowListPresenter createPresenter() {
        return new ShowListPresenter(this, mActivity);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Registered here and unregistered in onDestroy, so the subscriber methods below only
        // receive events between the two calls.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // The channel code decides which MessageEvent and MessageEvent3 broadcasts this instance
        // reacts to.
        type = arguments.getString("channelCode");
        iv_id2.setVisibility(View.VISIBLE);
        // The band is the screen centre plus or minus 280dp. On a 1920px-high screen at density 3,
        // 280dp is 840px, which gives playTop 120 and playBottom 1800.
        playTop = CommonUtil.getScreenHeight(mActivity) / 2 - CommonUtil.dip2px(mActivity, 280);
        playBottom = CommonUtil.getScreenHeight(mActivity) / 2 + CommonUtil.dip2px(mActivity, 280);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, playTop, playBottom);
        // Outside MainActivity the bottom bar and view stay null and reach the presenter's
        // animations as null.
        if (mActivity instanceof MainActivity) {
            mBottomBarLayout = ((MainActivity) mActivity).mBottomBarLayout;
            view = ((MainActivity) mActivity).view;
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The search header becomes adapter position 0 and shifts every post down by one, which is
        // why several methods below subtract one to get a data index.
        head = LayoutInflater.from(mActivity).inflate(R.layout.fragment_show_search_head, null, false);
        // An existing adapter is kept so its data survives a repeated call.
        if (mAdapter == null) {
            mAdapter = new SearchShowAdapter2(mActivity, this, data, this, this, true);
        }
        mAdapter.addHeaderView(head);
        // initListener attaches a click listener to this view, so the header must be inflated
        // before it runs.
        ll_id_search = (LinearLayout) head.findViewById(R.id.ll_id_search);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses any playing video on every visibility change, including when the page becomes
        // visible.
        GSYVideoManager.onPause();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Created on demand so a load never runs against a null presenter.
        if (mPresenter == null) {
            mPresenter = new ShowListPresenter(this, mActivity);
        }
        // The source follows code; an unknown code ends the refresh animation without sending a
        // request.
        if ("0".equals(code)) {
            mPresenter.getShowClassic("" + mPageNum, order, "");
        } else if ("1".equals(code)) {
            mPresenter.getShowClassic2("" + mPageNum, "0");
        } else {
            resetSwipe();
        }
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
        // Empty messages skip the toast but still end the refresh animation.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(mActivity, msg);
        }
        resetSwipe();
    }


    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener routes every click to onCheckDoubleClick and filters rapid
        // repeats.
        listener = new NoDoubleClickListener(this);
        tv_hot_sort2.setOnClickListener(listener);
        tv_sale_sort2.setOnClickListener(listener);
        tv_sale_sort3.setOnClickListener(listener);
        tv_sale_sort4.setOnClickListener(listener);
        iv_id3.setOnClickListener(listener);
        iv_id2.setOnClickListener(listener);
        ll_id_search.setOnClickListener(listener);
        myRecyclerView.addOnScrollListener(new MyRecyclerViewScrollListener());


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    // Both reply buttons open the comment screen with the row's id, comment count,
                    // current code and position.
                    case R.id.tv_reply:
                    case R.id.tv_reply2:
                        SearchBuyerBean searchBuyerBean = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (searchBuyerBean != null) {
                            isTrue = true;
                            ShowCommentActivity.actionStart(mActivity, searchBuyerBean.getId() + "", searchBuyerBean.getComment() + "", code,
                                    position, searchBuyerBean);
                        }
                        break;
                    case R.id.tv_user:
                        SearchBuyerBean bean = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            ShowListActivity.actionStart(mActivity, bean.getShow_id() + "", 0);
                        }
                        break;
                    case R.id.tv_user2:
                        SearchBuyerBean searchBuyerBean2 = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (searchBuyerBean2 != null) {
                            // ho_type picks the destination: 1 opens HomeListDetailActivity2, and
                            // 2, 3 and 4 open YmChuangyeListActivity2 with modes 2, 0 and 1. Any
                            // other value does nothing.
                            if (searchBuyerBean2.getHo_type() == 1) {
                                HomeListDetailActivity2.actionStart(mActivity, searchBuyerBean2.getHos_id() + "");

                            } else if (searchBuyerBean2.getHo_type() == 2) {
                                YmChuangyeListActivity2.actionStart(mActivity, 2, searchBuyerBean2.getHos_id() + "", 0);
                            } else if (searchBuyerBean2.getHo_type() == 3) {
                                YmChuangyeListActivity2.actionStart(mActivity, 0, searchBuyerBean2.getHos_id() + "", 0);

                            } else if (searchBuyerBean2.getHo_type() == 4) {
                                YmChuangyeListActivity2.actionStart(mActivity, 1, searchBuyerBean2.getHos_id() + "", 0);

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

    /**
     * Reacts to every scroll using the visible range. isStop and lastItem persist between
     * callbacks so that each action fires once per change rather than on every frame.
     */
    private class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {


        /**
         * True once the up-swipe animation has started and until the opposite animation runs, so
         * each fires once per direction change.
         */
        private boolean isStop;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager myLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = myLayoutManager.findFirstVisibleItemPosition();
            positions = firstItemPosition;
            // At the top the back-to-top button is hidden; nothing in this listener shows it
            // again.
            if (firstItemPosition == 0) {
                iv_id3.setVisibility(View.GONE);
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();//得到第一个可见的item
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();//得到最后一个可见的item
            // A negative play position means nothing is playing.
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                //当前播放的位置
                int position = GSYVideoManager.instance().getPlayPosition();
                //对应的播放列表TAG
                String tag = GSYVideoManager.instance().getPlayTag();
                SearchShowAdapter2 adapter = (SearchShowAdapter2) mAdapter;
                // The player is released only when it belongs to this adapter's list, its row has
                // left the visible range and it is not full screen. For example, with rows 4 to 7
                // visible, a video at row 2 stops and one at row 5 keeps playing. The adapter is
                // then refreshed so the rows rebind after the release.
                if (tag.equals("SearchShowAdapter2") && (position < firstVisibleItem || position > lastVisibleItem) && !GSYVideoManager.isFullState(mActivity)) {

                    GSYVideoManager.releaseAllVideos();

                    mAdapter.notifyDataSetChanged();
                }
            }
            //tv_pic_number
            int size = 0;
            // Runs only when a different row becomes the last visible one; lastItem starts at -1
            // so the first scroll is checked too.
            if (lastItem != lastVisibleItem) {
                // getChildAt takes an index among attached children, so the adapter position is
                // made relative to the first visible row. With rows 3 to 5 visible, row 5 is child
                // 2.
                if (layoutManager.getChildAt(lastVisibleItem - firstVisibleItem) != null) {
                    final TextView player = (TextView) layoutManager.getChildAt(lastVisibleItem - firstVisibleItem).findViewById(R.id.tv_pic_number);
                    if (player != null) {
                        String text = player.getText().toString();
                        // The badge reads like "2/5", and the part after the slash is the picture
                        // total. Text without a slash gives an empty total, and size stays 0.
                        String pic_size = text.split("/").length > 1 ? text.split("/")[1] : "";
                        if (!TextUtils.isEmpty(pic_size)) {
                            try {
                                size = Integer.parseInt(text.split("/")[1]);
                            } catch (Exception e) {
                                size = 0;
                            }
                        }
                    }
                    // The badge flashes for five seconds only on posts with more than one picture:
                    // "1/5" shows it and "1/1" does not.
                    if (player != null && player.getVisibility() == View.GONE && size > 1) {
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
            // A dy of zero falls into the downward branch and can run stopAnim.
            if (dy > 0) {
                //处理手指向上滑动的自己的逻辑
                if (!isStop) {
                    isStop = true;
                    mPresenter.startAnim(mBottomBarLayout, iv_id3, positions, iv_id2, view);
                }
            } else {
                if (isStop) {
                    isStop = false;
                    mPresenter.stopAnim(mBottomBarLayout, iv_id3, positions, iv_id2, view);

                }
            }
        }

        /**
         * Last visible position seen by the previous onScrolled call.
         */
        private int lastItem = -1;
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            // Each sort tab sets order and highlights itself; setColor then reloads from page one.
            case R.id.tv_hot_sort2:
                order = "0";
                setColor(tv_hot_sort2, tv_sale_sort2, tv_sale_sort3, tv_sale_sort4);

                break;
            case R.id.tv_sale_sort2:
                order = "1";
                setColor(tv_sale_sort2, tv_hot_sort2, tv_sale_sort3, tv_sale_sort4);
                break;
            case R.id.tv_sale_sort3:
                order = "2";
                setColor(tv_sale_sort3, tv_hot_sort2, tv_sale_sort2, tv_sale_sort4);
                break;
            case R.id.tv_sale_sort4:
                order = "3";
                setColor(tv_sale_sort4, tv_hot_sort2, tv_sale_sort2, tv_sale_sort3);
                break;
            case R.id.iv_id3:
                // Back-to-top button.
                myRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.ll_id_search:
                SearchShowActivity.actionStart(mActivity);
                break;
            case R.id.iv_id2:


                // isCanPublish comes from the last list result; when publishing is allowed, the
                // presenter handles the permission check.
                if (isCanPublish) {
                    mPresenter.clickPermission(mActivity, this);
                } else {
                    showToasts(mActivity, "尚无权利发布动态");
                }


                break;
        }
    }

    /**
     * Opens the publish screen for the user id from SettingDao, clearing isTrue first.
     */
    public void goActivity() {
        isTrue = false;

        PublishCircleActivity.actionStart(mActivity, SettingDao.getUserId());

    }

    /**
     * Highlights the first view and greys the other three, then restarts paging at page one with
     * isRefeshing set so that getShowClassic replaces the list. It always requests getShowClassic
     * with the new order, whatever code holds.
     */
    public void setColor(TextView tv_int_color, TextView tv_black1, TextView tv_black2, TextView tv_black3) {
        times = 1;
        tv_int_color.setTextColor(getResources().getColor(R.color.global_33333333));
        tv_black1.setTextColor(getResources().getColor(R.color.global_888888));
        tv_black2.setTextColor(getResources().getColor(R.color.global_888888));
        tv_black3.setTextColor(getResources().getColor(R.color.global_888888));
        isShow = false;
        isRefeshing = true;
        mPageNum = 1;
        mPresenter.getShowClassic("" + mPageNum, order, "");

    }


    @Override
    public void getSearchDoctorBeanEvent(int code) {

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

    /**
     * Result of a list request; isSub sets whether publishing is allowed. When refreshing, a
     * non-empty list replaces the data and scrolls to the top, and an empty one shows the no-data
     * state. When loading more, rows are appended, while an empty page adds one FOOT row and
     * disables load-more. mPageNum advances after every load-more result, empty or not.
     */
    @Override
    public void getShowClassic(ArrayList<SearchBuyerBean> data, boolean isSub, long number) {
        isCanPublish = isSub;
        this.number = number;
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
                myRecyclerView.smoothScrollToPosition(0);

            } else {
                setVisibilityRefeshingHasNoData();

            }

        }
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);

            } else {
                SearchBuyerBean bean = new SearchBuyerBean();
                bean.setType(SearchBuyerBean.FOOT);
                // no_more is cleared first so exactly one footer row is appended per empty page.
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
            mPageNum++;
        }
        // Ends both the refresh and the load-more animation whatever the result.
        resetSwipe();
    }


    @Override
    public void getShowClassic2(SearchBuyerBean data) {


    }

    @Override
    public void onItemCheckClickListener(Object data, int pos) {
        super.onItemCheckClickListener(data, pos);
    }

    @Override
    public void getLike(SearchBuyerBean data, boolean isLike, BaseViewHolder holder) {
        // The tapped row's item, like view and count are held in fields for getFavorSucc and
        // getFavorCancelSucc. Only one pending like is tracked; a later tap replaces them. The
        // starting count is parsed from the displayed text.
        likeBean = data;
        praiseView2 = (PraiseView2) holder.getView(R.id.iv_favors);
        tv_like_count = holder.getView(R.id.tv_like_count);
        String favor = tv_like_count.getText().toString();
        favlor_count = Long.parseLong(favor);
        if (data != null) {
            if (isLike) {
                mPresenter.getShowFavor(data.getId() + "");
            } else {
                mPresenter.getShowFavorCancel(data.getId() + "");

            }
        }
    }

    /**
     * On success the heart is checked, the count rises by one and the bean stores the new state,
     * so the value survives rebinding. On failure the heart is unchecked and the old count is
     * shown again. Example: with 12 shown, a success shows 13 and sets give_like to 13.
     */
    @Override
    public void getFavorSucc(boolean isSucc) {

        if (isSucc) {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            favlor_count = favlor_count + 1;
            tv_like_count.setText(favlor_count + "");
            likeBean.setIs_like(true);
            likeBean.setGive_like(favlor_count);

        } else {
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            tv_like_count.setText(favlor_count + "");
        }
    }

    /**
     * Mirror of getFavorSucc for unliking. A success unchecks the heart and lowers the count, for
     * example from 13 to 12; a failure re-checks the heart and keeps the count.
     */
    @Override
    public void getFavorCancelSucc(boolean isSucc) {

        if (isSucc) {
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            favlor_count = favlor_count - 1;
            tv_like_count.setText(favlor_count + "");
            likeBean.setIs_like(false);
            likeBean.setGive_like(favlor_count);
        } else {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            tv_like_count.setText(favlor_count + "");
        }
    }

    /**
     * Uses the views and rows saved by getAttention. On success every row by the same author in
     * data2 is marked followed and rebound at its stored index, so duplicate posts in the list
     * agree.
     */
    @Override
    public void getAttentionSucc(boolean isSucc) {
        if (isSucc) {
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
            if (data2 != null && data2.size() > 0) {
                for (SearchBuyerBean bean : data2) {
                    bean.setIs_attention(true);
                    mAdapter.setData(bean.getCurrent(), bean);
                }
            }

        } else {
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
            showToasts(mActivity, "关注失败");
        }
    }


    /**
     * Only the tapped row's views are toggled here; the beans are left unchanged.
     */
    @Override
    public void getAttentionCancelSucc(boolean isSucc) {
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


    /**
     * Set before leaving for comments or the picture viewer, and cleared before publishing.
     */
    private boolean isTrue;

    @Override
    public void getComment(SearchBuyerBean bean, int position) {
        if (bean != null) {
            isTrue = true;
            ShowCommentActivity.actionStart(mActivity, bean.getId() + "", bean.getComment() + "", code, position, bean);
        }
    }

    @Override
    public void getHead(SearchBuyerBean bean) {
        if (bean != null) {
            ShowIndexActivity.actionStart(mActivity, bean.getShow_id() + "", bean.isIs_self());
        }
    }

    /**
     * Opens the viewer at the first picture; a null or empty list only sets isTrue.
     */
    @Override
    public void getOpenPic(ArrayList<String> pics) {

        isTrue = true;
        if (pics != null && pics.size() > 0) {
            AppLargeImgZoomActivity.actionStart(mActivity, pics, 0, "userphoto");

        }

    }

    /**
     * Serves both the follow button and the share menu of a row. It saves the row's views,
     * position and bean for the result callbacks and delete(), and gathers every row with the same
     * show_id into data2. A true isAttention follows; otherwise the post is shared, with mode 1
     * for the user's own post and 2 for others.
     */
    @Override
    public void getAttention(SearchBuyerBean data, boolean isAttention, BaseViewHolder holder, int position) {
        tv_user_time2 = holder.getView(R.id.tv_user_time2);
        tv_user_time23 = holder.getView(R.id.tv_user_time3);
        ll_attention = (LinearLayout) holder.getView(R.id.ll_attention);
        this.position = position;
        bean = data;
        if (data2 != null && data2.size() > 0) {
            data2.clear();
        }
        if (data != null) {
            if (mAdapter != null) {
                List<SearchBuyerBean> listData = mAdapter.getData();
                if (listData != null && listData.size() > 0) {
                    for (int i = 0; i < listData.size(); i++) {
                        // Rows are matched by author show_id, not post id, so one follow updates
                        // every post by that author.
                        if (listData.get(i).getShow_id() == data.getShow_id()) {
                            listData.get(i).setCurrent(i);
                            data2.add(listData.get(i));
                        }
                    }
                }
            }
            // Kept for delete() in case no bean is stored.
            id2 = data.getId();
            if (isAttention) {
                mPresenter.getShowAttention(data.getShow_id() + "");
            } else {
                if (data.isIs_self()) {
                    // Item type 0 shares the picture currently selected in the row; other types
                    // share the first water_pic.
                    if (data.getItem_type() == 0) {
                        // If cur_select is out of range, the lookup throws and the first picture
                        // is shared instead.
                        try {
                            if (data.getPic() != null && data.getPic().size() > 0) {
                                mPresenter.share(data.getPic().get(data.getCur_select()), data.getUser_name(), data.getShow_id() + "", data.getUser_id() + "", mActivity, 1, ShowListFragment2.this,
                                        data.getId() + "", data.getContent(), data.getItem_type(), data.getId() + "");
                            }
                        } catch (Exception e) {
                            if (data.getPic() != null && data.getPic().size() > 0) {
                                mPresenter.share(data.getPic().get(0), data.getUser_name(), data.getShow_id() + "", data.getUser_id() + "", mActivity, 1, ShowListFragment2.this,
                                        data.getId() + "", data.getContent(), data.getItem_type(), data.getId() + "");
                            }
                        }

                    } else {
                        if (data.getWater_pic() != null && data.getWater_pic().size() > 0) {
                            mPresenter.share(data.getWater_pic().get(0), data.getUser_name(), data.getShow_id() + "", data.getUser_id() + "", mActivity, 1, ShowListFragment2.this,
                                    data.getId() + "", data.getContent(), data.getItem_type(), data.getId() + "");
                        }
                    }

                } else {
                    if (data.getItem_type() == 0) {
                        if (data.getPic() != null && data.getPic().size() > 0) {
                            try {
                                mPresenter.share(data.getPic().get(data.getCur_select()), data.getUser_name(), data.getShow_id() + "", data.getUser_id() + "", mActivity, 2, ShowListFragment2.this,
                                        data.getId() + "", data.getContent(), data.getItem_type(), data.getId() + "");
                            } catch (Exception e) {
                                mPresenter.share(data.getPic().get(0), data.getUser_name(), data.getShow_id() + "", data.getUser_id() + "", mActivity, 2, ShowListFragment2.this,
                                        data.getId() + "", data.getContent(), data.getItem_type(), data.getId() + "");
                            }
                        }

                    } else {
                        if (data.getWater_pic() != null && data.getWater_pic().size() > 0) {
                            mPresenter.share(data.getWater_pic().get(0), data.getUser_name(), data.getShow_id() + "", data.getUser_id() + "", mActivity, 2, ShowListFragment2.this,
                                    data.getId() + "", data.getContent(), data.getItem_type(), data.getId() + "");
                        }
                    }


                }

            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // GSYVideoManager is a global player, so videos are released rather than left running
        // after the list is gone.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    //Subscribe：订阅事件，参数是我们要执行的一些操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            String code2 = event.getCode2();
            String code3 = event.getCode3();
            SearchBuyerBean buyerBean = event.getBuyerBean();
            imageView = event.getImageView();
            // Only the channel whose code matches type reacts, and it also adopts the event's code
            // as its list source.
            if (code2.equals(type)) {
                if (buyerBean != null) {
                    code = event.getCode();
                    // code3 is the row's adapter position counting the header, so one is
                    // subtracted: code3 "4" replaces data index 3.
                    mAdapter.setData(Integer.valueOf(code3) - 1, buyerBean);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(MessageEvent3 event) {
        if (event != null) {
            String code3 = event.getCode3();
            // "type8" reloads at the current page without setting isRefeshing or resetting the
            // page. The "0" branch sends the chosen order, as loadData does.
            if ("type8".equals(code3)) {
                if ("0".equals(code)) {
                    mPresenter.getShowClassic("" + mPageNum, order, "");
                } else {
                    mPresenter.getShowClassic2("" + mPageNum, "0");
                }
            } else {
                // Other codes switch a matching channel to the event's source and reload from page
                // one.
                String code2 = event.getCode2();
                SearchBuyerBean buyerBean = event.getBuyerBean();
                imageView = event.getImageView();
                if (!TextUtils.isEmpty(code2)) {
                    if (code2.equals(type)) {
                        code = event.getCode();
                        isRefeshing = true;
                        mPageNum = 1;
                        if (mPresenter == null) {
                            mPresenter = new ShowListPresenter(this, mActivity);
                        }
                        if ("0".equals(code)) {
                            mPresenter.getShowClassic("" + mPageNum, order, "");
                        } else {
                            mPresenter.getShowClassic2("" + mPageNum, "0");
                        }

                    }

                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent6(ViewPagerBean event) {
        if (event != null) {
            // "shows" syncs the row's inner picture pager to the picture the detail screen was on.
            if ("shows".equals(event.getCode())) {
                position_curren = event.getPosition();


                current_item = event.getItem();

                // findViewByPosition returns null when the row is off screen, and then nothing is
                // updated.
                View view = layoutManager.findViewByPosition(current_item);

                if (view != null) {
                    RecyclerView iv_detail = (RecyclerView) view.findViewById(R.id.iv_detail);
                    current2 = iv_detail;

                    if (iv_detail != null) {
                        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) iv_detail.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(position_curren);
                            if (mAdapter != null) {
                                List<SearchBuyerBean> data = mAdapter.getData();
                                if (data != null && data.size() > 0) {

                                    // current_item counts the header, so the bean sits at
                                    // current_item - 1 while notifyItemChanged takes current_item
                                    // itself. For example, item 3 updates bean 2 and rebinds row
                                    // 3.
                                    SearchBuyerBean searchBuyerBean = data.get(current_item - 1);
                                    if (searchBuyerBean != null) {
                                        searchBuyerBean.setCur_select(position_curren);
                                        mAdapter.notifyItemChanged(current_item);
                                    }


                                }
                            }
                        }
                    }
                }

            } else if ("shows_bundle".equals(event.getCode())) {
                // Stored for the exit shared-element callback set up in onCreate.
                mTmpReenterState = event.getBundle();

            } else if ("return_values".equals(event.getCode())) {
                int position2 = event.getPosition();

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(MessageEvent8 event) {
        if (event != null) {
            String code2 = event.getCode2();
            // "fresh" reloads from page one with the current source and order.
            if ("fresh".equals(code2)) {
                isRefeshing = true;
                mPageNum = 1;
                if ("0".equals(code)) {
                    mPresenter.getShowClassic("" + mPageNum, order, "");
                } else {
                    mPresenter.getShowClassic2("" + mPageNum, "0");
                }
            }


        }
    }

    /**
     * Follow state pushed from other screens, keyed by show_id in code2. Code 1 marks matching
     * rows followed. Code 2 reloads page one when the source is "1", and otherwise marks matching
     * rows unfollowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(MessageEvent10 event) {
        if (event != null) {
            // This local code is the event's action and hides the field, which is read below as
            // this.code.
            int code = event.getCode();
            String code2 = event.getCode2();
            if (code == 1) {
                if (mAdapter != null) {
                    List<SearchBuyerBean> data = mAdapter.getData();
                    if (data != null && data.size() > 0) {


                        for (int i = 0; i < data.size(); i++) {
                            if (code2.equals(data.get(i).getShow_id() + "")) {
                                data.get(i).setIs_attention(true);
                                mAdapter.setData(i, data.get(i));

                            }
                        }
                    }
                }
            } else if (code == 2) {
                if ("1".equals(this.code)) {
                    isRefeshing = true;
                    mPageNum = 1;
                    mPresenter.getShowClassic2("" + mPageNum, "0");
                } else {
                    if (mAdapter != null) {
                        List<SearchBuyerBean> data = mAdapter.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {

                                if (code2.equals(data.get(i).getShow_id() + "")) {
                                    data.get(i).setIs_attention(false);
                                    mAdapter.setData(i, data.get(i));

                                }
                            }
                        }
                    }
                }

            }


        }
    }

    private long id2;

    /**
     * Deletes the post saved by getAttention; id2 is used only when no bean is stored, and only if
     * it is positive.
     */
    @Override
    public void delete() {
        if (bean != null) {
            mPresenter.editShowDelete("" + bean.getId());

        } else {
            if (id2 > 0) {
                mPresenter.editShowDelete("" + id2);
            }
        }
    }

    @Override
    public void getDelete(boolean isSucc) {
        if (isSucc) {
            // One is subtracted from the position saved by getAttention to step over the header
            // row, as in the other header-offset cases in this class.
            mAdapter.remove(position - 1);
        } else {
            showToasts(mActivity, "删除失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the first permission in the result was denied, storage and camera are requested again
        // with the same code while the system can still show the prompt. An empty result requests
        // nothing.
        if (requestCode == 1111) {

            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0])) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1111);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
