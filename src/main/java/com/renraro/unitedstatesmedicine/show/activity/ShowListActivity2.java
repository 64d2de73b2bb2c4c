/*
 * Shows the detail of one show post in a full-screen RecyclerView and handles its likes, follows,
 * shares, comments, deletes and inline video. The show id arrives as the "channelCode" extra;
 * loadData asks the presenter for that one post, and getShowClassic2 puts it into the adapter as a
 * one-item list. Taps on a row either open other screens directly or store that row's views and
 * bean in fields before calling the presenter, so each later result callback updates whichever row
 * was tapped last. EventBus events keep the comment code and the selected picture in sync, and the
 * exit shared-element callback uses that picture when returning from the image viewer.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityShow;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.adapter.SearchShowAdapter2;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.myview.ICommentView;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView2;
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
 * 女王秀详情页
 */
public class ShowListActivity2 extends BaseRecyclerViewActivityShow<ShowListPresenter> implements IShowListView, SeachClickEvent, ICommentView, IDeleteShow {

    /**
     * The like button and count (tv_like_count) from the row tapped last; getLike sets them, and
     * the favor result callbacks update them.
     */
    private PraiseView2 praiseView2;
    /**
     * Id of the post last passed to getAttention; delete uses it when bean is null and the id is
     * positive.
     */
    private long id2;
    /**
     * Post last passed to getAttention; delete and getDelete act on it.
     */
    private SearchBuyerBean bean;
    /**
     * Set on the first token error so the login screen opens once; it is never reset.
     */
    private boolean isFirst;
    private boolean isFirst2;
    private boolean isShow;
    private ImageView imageView;
    private int times;
    private String type = "0";
    private String order = "0";
    /**
     * Both are refreshed on every scroll; the video release check and the picture counter logic
     * read them.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    /**
     * The list handed to the adapter when it is created; later updates replace the adapter data
     * through setNewData.
     */
    private ArrayList<SearchBuyerBean> data = new ArrayList<>();
    /**
     * Copied into beens on a pull-to-refresh; if that copy is non-empty and more than one page has
     * loaded, it is shown instead of the fresh result.
     */
    private ArrayList<SearchBuyerBean> shows = new ArrayList<>();
    /**
     * Holds a single footer bean, cleared before each use, appended when a load-more page comes
     * back empty.
     */
    private ArrayList<SearchBuyerBean> no_more = new ArrayList<>();
    private ArrayList<AddressBean> beans = new ArrayList<>();

    @Override
    protected ShowListPresenter createPresenter() {
        return new ShowListPresenter(this, this);
    }


    private String show_id;

    /**
     * Puts the show id under "channelCode"; initView reads it into show_id. "channelCode2" is not
     * set here, so posi defaults to 0.
     */
    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, ShowListActivity2.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base onCreate runs.
        isFull = true;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new SharedElementCallback() {

                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Non-null only after onActivityReenter has stored the extras from the
                    // returning activity.
                    if (mTmpReenterState != null) {
                        int tmp = mTmpReenterState.getInt(Constants.IMANGECURRENT);
                        int tmp2 = mTmpReenterState.getInt("extra_current_position");
                        // When the returned picture index differs from the starting one, the
                        // transition is remapped to the nested picture list of the row last
                        // tapped. For item 3 the name becomes "video_share3".
                        if (tmp != tmp2 && current2 != null) {
                            View view = current2;
                            if (view != null) {
                                names.clear();
                                sharedElements.clear();
                                //这里当要取结束位置的共享元素的id，应该按点击的位置取
                                names.add("video_share" + current_item);
                                sharedElements.put("video_share" + current_item, view);
                            }
                        }
                        // Cleared so the mapping is remapped once per return and not on later
                        // transitions.
                        mTmpReenterState = null;
                    }
                }
            });
        }
    }

    private Bundle mTmpReenterState;

    private int posi;

    @Override
    public void initView() {
        //隐藏状态栏并全屏显示
        setTranslucentStatus(true);
        super.initView();

        setTitle2("女王秀详情", 0, 0, 0, View.GONE, null, null);

        // Defaults to 0, because actionStart does not supply this extra.
        posi = getIntent().getIntExtra("channelCode2", 0);
        show_id = getIntent().getStringExtra("channelCode");

        // Registers onEvent and onEvent6; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // Only creates the adapter when none exists, so repeated calls keep the same one.
        if (mAdapter == null) {
            mAdapter = new SearchShowAdapter2(this, this, data, this, this, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the shared player resume and pause along with the activity.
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

        // Recreates the presenter if it is missing, so the request below always has a target.
        if (mPresenter == null) {
            mPresenter = new ShowListPresenter(this, this);
        }

        // Requests the single post; the result arrives in getShowClassic2.
        mPresenter.getShowClassic2(show_id);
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
            ToastUtil.showToast(this, msg);
        }
        // Stops the refresh spinner even when the message is empty and no toast is shown.
        resetSwipe();
    }

    @Override
    public void initListener() {
        super.initListener();

        listener = new NoDoubleClickListener(this);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Picks the action by the id of the child view tapped inside the row.
                switch (view.getId()) {
                    // The name tap opens that user's show list.
                    case R.id.tv_user:
                        SearchBuyerBean bean = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            ShowListActivity.actionStart(ShowListActivity2.this, "" + bean.getShow_id(), 0);
                        }
                        break;
                    case R.id.tv_user2:
                        SearchBuyerBean bean2 = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean2 != null) {
                            // Maps ho_type to a screen: 1 opens the hospital detail, and 2, 3 and
                            // 4 open the list screen with modes 2, 0 and 1. Any other value does
                            // nothing.
                            if (bean2.getHo_type() == 1) {
                                HomeListDetailActivity2.actionStart(ShowListActivity2.this, bean2.getHos_id() + "");
                            } else if (bean2.getHo_type() == 2) {
                                YmChuangyeListActivity2.actionStart(ShowListActivity2.this, 2, bean2.getHos_id() + "", 0);
                            } else if (bean2.getHo_type() == 3) {
                                YmChuangyeListActivity2.actionStart(ShowListActivity2.this, 0, bean2.getHos_id() + "", 0);
                            } else if (bean2.getHo_type() == 4) {
                                YmChuangyeListActivity2.actionStart(ShowListActivity2.this, 1, bean2.getHos_id() + "", 0);
                            }
                        }
                        break;
                    case R.id.tv_reply:
                    // Both reply views open the comment screen, passing the row position and the
                    // comment code last set by onEvent.
                    case R.id.tv_reply2:
                        SearchBuyerBean bean1 = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (bean1 != null) {
                            ShowCommentActivity.actionStart(ShowListActivity2.this, bean1.getId() + "", bean1.getComment() + "", code, position, bean1);
                        }
                        break;
                }
            }
        });

        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Starts at -1, so the first scroll always counts as a change of the last visible row.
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

                // A negative play position means no video position is tracked, so the release
                // check is skipped.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前的播放位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    String tag = GSYVideoManager.instance().getPlayTag();
                    SearchShowAdapter2 mAdapter = (SearchShowAdapter2) ShowListActivity2.this.mAdapter;
                    //如果页面全屏时，直接不释放
                    if (tag.equals("SearchShowAdapter2") &&
                            (position < firstVisibleItem || position > lastVisibleItem)
                            && !GSYVideoManager.isFullState(ShowListActivity2.this)) {
                        //小窗口播放的释放
                        GSYVideoManager.releaseAllVideos();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Runs only when the last visible row changes, so the counter is not re-shown on
                // every scroll pixel.
                if (lastItem != lastVisibleItem) { //当前item需要显示图片张数，其余item不显示图片张数
                    // Child views are indexed from the first visible row, so with rows 3 to 5
                    // visible, row 5 is child 2.
                    View view = layoutManager.getChildAt(lastVisibleItem - firstVisibleItem);
                    if (view != null) {
                        final TextView picNumberView = view.findViewById(R.id.tv_pic_number);
                        int csize = 0;
                        if (picNumberView != null) {
                            String strs = picNumberView.getText().toString();
                            // Reads the total after the slash: "2/5" gives csize 5. Missing or
                            // unparsable totals leave it at 0.
                            if (strs.split("/").length > 1 && !TextUtils.isEmpty(strs.split("/")[1])) {
                                try {
                                    csize = Integer.parseInt(strs.split("/")[1]);
                                } catch (Exception e) {
                                    csize = 0;
                                }
                            }
                        }

                        // Shows a hidden counter only for posts with more than one picture, then
                        // hides it again after 5 seconds.
                        if (picNumberView != null && picNumberView.getVisibility() == View.GONE && csize > 1) {
                            picNumberView.setVisibility(View.VISIBLE);
                            picNumberView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    picNumberView.setVisibility(View.GONE);
                                }
                            }, 5 * 1000);
                        }
                    }
                }

                // Remembers the last visible row so the next scroll can detect a change.
                lastItem = lastVisibleItem;
            }
        });

    }

    /**
     * Reused buffers: beens for refresh results, beens2 for the single post.
     */
    ArrayList<SearchBuyerBean> beens = new ArrayList<>();
    ArrayList<SearchBuyerBean> beens2 = new ArrayList<>();

    @Override
    public void getShowClassic(ArrayList<SearchBuyerBean> beans, boolean isSub, long number) {
        isFirst2 = true;
        // Refresh replaces the list, or shows the empty state when nothing came back.
        if (isRefeshing) { // 下拉刷新
            if (beans != null && beans.size() > 0) {
                setVisibilityRefeshNoShow();

                if (beens != null && beens.size() > 0) {
                    beens.clear();
                }

                beens.addAll(shows);

                if (beens != null && beens.size() > 0 && mPageNum > 1) {
                    mAdapter.setNewData(beens);
                } else {
                    mAdapter.setNewData(beans);
                }

            } else {
                setVisibilityRefeshingHasNoData();
            }
        }

        // Load more appends the page. An empty page adds the footer and disables further loading.
        if (isLoadMoreing) { // 上拉加载
            if (beans != null && beans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(beans);
            } else {
                SearchBuyerBean bean = new SearchBuyerBean();
                bean.setType(SearchBuyerBean.FOOT);

                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }

                no_more.add(bean);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Increments on every response, including empty ones.
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getShowClassic2(SearchBuyerBean bean) {
        // Replaces the adapter content with a list holding only this post.
        if (beens2 != null && beens2.size() > 0) {
            beens2.clear();
        }
        beens2.add(bean);

        mAdapter.setNewData(beens2);
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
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
    public void getSearchDoctorBeanEvent(int num) {

    }

    private long favlor_count;

    private TextView tv_like_count;

    @Override
    public void getLike(SearchBuyerBean bean, boolean isLike, BaseViewHolder helper) {
        praiseView2 = helper.getView(R.id.iv_favors);
        tv_like_count = helper.getView(R.id.tv_like_count);

        // Keeps the count read from the text shown, so the result callbacks can add or subtract
        // one from it.
        favlor_count = Long.parseLong(tv_like_count.getText().toString());

        if (bean != null) {
            if (isLike) {
                mPresenter.getShowFavor("" + bean.getId());
            } else {
                mPresenter.getShowFavorCancel("" + bean.getId());
            }
        }
    }

    /**
     * 点赞结果
     */
    @Override
    public void getFavorSucc(boolean isFavor) {
        // On success, checks the button and adds one: 12 becomes 13. On failure, unchecks it and
        // rewrites the unchanged count.
        if (isFavor) {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            favlor_count = favlor_count + 1;

            tv_like_count.setText("" + favlor_count);

        } else {
            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            tv_like_count.setText("" + favlor_count);
        }
    }

    /**
     * 取消点赞
     */
    @Override
    public void getFavorCancelSucc(boolean isFavor) {
        // On success, unchecks the button and subtracts one: 13 becomes 12. On failure, re-checks
        // it and keeps the count.
        if (isFavor) {

            if (praiseView2.isChecked()) {
                praiseView2.setChecked(false);
            }
            favlor_count = favlor_count - 1;
            tv_like_count.setText("" + favlor_count);
        } else {
            if (!praiseView2.isChecked()) {
                praiseView2.setChecked(true);
            }
            tv_like_count.setText("" + favlor_count);
        }
    }

    private TextView tv_user_time2;

    private LinearLayout ll_attention;

    private ImageView tv_user_time23;

    private int postion;

    @Override
    public void getAttentionSucc(boolean isAttention) {
        // Uses the views stored by getAttention: hides the follow button and shows the followed
        // state, or restores the follow button and shows a toast.
        if (isAttention) { // 关注成功
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
        } else { // 关注失败
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
            showToasts(this, "关注失败");
        }
    }

    /**
     * 取消关注
     */
    @Override
    public void getAttentionCancelSucc(boolean isAttention) {
        // The reverse of getAttentionSucc: a successful unfollow restores the follow button, and a
        // failure keeps the followed state and shows a toast.
        if (isAttention) { // 取消关注成功
            ll_attention.setVisibility(View.VISIBLE);
            tv_user_time23.setVisibility(View.GONE);
            tv_user_time2.setText("加关注");
        } else { // 取消关注失败
            ll_attention.setVisibility(View.GONE);
            tv_user_time23.setVisibility(View.VISIBLE);
            tv_user_time2.setText("已关注");
            showToasts(this, "取消关注失败");
        }
    }

    @Override
    public void getComment(SearchBuyerBean bean, int position) {
        if (bean != null) {
            // Opens the same comment screen as the reply views.
            ShowCommentActivity.actionStart(this, bean.getId() + "", bean.getComment() + "", code, position, bean);
        }
    }

    @Override
    public void getHead(SearchBuyerBean bean) {
        if (bean != null) {
            // Opens the poster's page and passes whether the post is the viewer's own.
            ShowIndexActivity.actionStart(ShowListActivity2.this, "" + bean.getShow_id(), bean.isIs_self());
        }
    }

    @Override
    public void getAttention(SearchBuyerBean bean, boolean isAttention, final BaseViewHolder helper, int position) {
        // Stores this row's views, position and bean so the result callbacks, delete and getDelete
        // act on this row.
        tv_user_time2 = helper.getView(R.id.tv_user_time2);
        tv_user_time23 = helper.getView(R.id.tv_user_time3);
        ll_attention = helper.getView(R.id.ll_attention);

        postion = position;
        this.bean = bean;

        if (bean != null) {
            this.id2 = bean.getId();
            // True sends a follow request; false shares the post instead.
            if (isAttention) {
                mPresenter.getShowAttention("" + bean.getShow_id());
            } else {
                // The share call passes 1 for the viewer's own post and 2 for others; the other
                // arguments are the same.
                if (bean.isIs_self()) {
                    // Item type 0 shares the picture at cur_select and falls back to the first
                    // picture if that lookup throws. Other types share the first watermarked
                    // picture. Nothing is shared when the list is empty.
                    if (bean.getItem_type() == 0) {
                        try {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), this, 1, this, "" + bean.getId(),bean.getContent(),bean.getItem_type(),""+bean.getId());
                            }
                        } catch (Exception e) {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(0), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), this, 1, this, "" + bean.getId(),bean.getContent(),bean.getItem_type(),""+bean.getId());
                            }
                        }
                    } else {
                        if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                            mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), this, 1, this, "" + bean.getId(),bean.getContent(),bean.getItem_type(),""+bean.getId());
                        }
                    }
                } else {
                    if (bean.getItem_type() == 0) {
                        try {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(bean.getCur_select()), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), this, 2, this, "" + bean.getId(),bean.getContent(),bean.getItem_type(),""+bean.getId());
                            }
                        } catch (Exception e) {
                            if (bean.getPic() != null && bean.getPic().size() > 0) {
                                mPresenter.share(bean.getPic().get(0), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), this, 2, this, "" + bean.getId(),bean.getContent(),bean.getItem_type(),""+bean.getId());
                            }
                        }
                    } else {
                        if (bean.getWater_pic() != null && bean.getWater_pic().size() > 0) {
                            mPresenter.share(bean.getWater_pic().get(0), bean.getUser_name(), "" + bean.getShow_id(), "" + bean.getUser_id(), this, 2, this, "" + bean.getId(),bean.getContent(),bean.getItem_type(),""+bean.getId());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and releases any playing video.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the player was full screen, this back press only leaves full screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Updated by every MessageEvent and passed to the comment screen.
     */
    private String code = "0"; // 评论位置

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            // The stored code is overwritten before the comparison, so it is compared with the
            // event's code2.
            code = messageEvent.getCode();
            String code2 = messageEvent.getCode2();
            String position = messageEvent.getCode3();
            SearchBuyerBean bean = messageEvent.getBuyerBean();

            if (code2.equals(code) && bean != null) {
                // Replaces the row at the position parsed from code3 with the updated bean.
                mAdapter.setData(Integer.valueOf(position), bean);
            }
        }
    }

    @Override
    public void delete() {
        // Deletes the post from the last getAttention call, or the stored id if no bean is held.
        if (bean != null) {
            mPresenter.editShowDelete("" + bean.getId());
        } else {
            if (id2 > 0) {
                mPresenter.editShowDelete("" + id2);
            }
        }
    }

    @Override
    public void getDelete(boolean isSuc) {
        if (isSuc) { // 删除成功

            // Removes the row at the position stored by getAttention.
            mAdapter.remove(postion);

        } else { // 删除失败
            showToasts(this, "删除失败");
        }
    }

    @Override
    public void getOpenPic(ArrayList<String> pic) {
        if (pic != null && pic.size() > 0) {
            // Opens the zoom viewer at the first picture.
            AppLargeImgZoomActivity.actionStart(ShowListActivity2.this, pic, 0, "userphoto");
        }
    }

    /**
     * Picture index, row index and nested picture list from the last "shows" event; the
     * shared-element callback reads current_item and current2.
     */
    private int position_curren;

    private RecyclerView current2;

    private int current_item;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent6(ViewPagerBean bean) {
        if (bean != null) {
            String code = bean.getCode();
            // Only events with the code "shows" are handled.
            if ("shows".equals(code)) {

                position_curren = bean.getPosition();
                current_item = bean.getItem();

                // Finds the row on screen and scrolls its nested picture list to the chosen
                // picture.
                View view = layoutManager.findViewByPosition(current_item);
                if (view != null) {

                    current2 = view.findViewById(R.id.iv_detail);
                    if (current2 != null) {

                        ViewPagerLayoutManager manager = (ViewPagerLayoutManager) current2.getLayoutManager();
                        if (manager != null) {

                            manager.scrollToPosition(position_curren);

                            if (mAdapter != null) {
                                ArrayList<SearchBuyerBean> buyerBeans = (ArrayList<SearchBuyerBean>) mAdapter.getData();
                                if (buyerBeans != null && buyerBeans.size() > 0) {

                                    // Saves the picture index as cur_select, so the rebind from
                                    // notifyItemChanged and later shares use that picture.
                                    SearchBuyerBean buyerBean = buyerBeans.get(current_item - 1);
                                    if (buyerBean != null) {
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

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Saved for the exit shared-element callback, which reads it and then clears it.
        mTmpReenterState = data.getExtras();
    }

}
