/*
 * Shows a vertical list of videos that plays the row inside a band around the screen centre, and
 * is entered and left through a shared-element transition. The first rows arrive as a sticky
 * event, which also sets the page counter. The presenter then pages in more rows through getList,
 * whose results go back out over the event bus. Scrolling posts the first visible index and
 * releases a player that has left the screen. Row callbacks zoom the player and open comments,
 * share, or like and unlike; the presenter's callbacks then update the stored row views, and a
 * "finish_activity" event writes a new comment count back into the list.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewVideoActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.show.adapter.VideoDetailListAdapter;
import com.renraro.unitedstatesmedicine.show.bean.VideoListAnimBean;
import com.renraro.unitedstatesmedicine.show.bean.VideoListAnimBean2;
import com.renraro.unitedstatesmedicine.show.bean.VideoListBean;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView3;
import com.renraro.unitedstatesmedicine.show.myview.SampleCoverVideoNoFull;
import com.renraro.unitedstatesmedicine.show.myview.ScrollCalculatorHelper;
import com.renraro.unitedstatesmedicine.show.presenter.VideoDetailPresenter;
import com.renraro.unitedstatesmedicine.show.view.IVideoDetailView;
import com.renraro.unitedstatesmedicine.show.view.VideoEvent;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可分享评论
 */
public class VideoDetailActivity extends BaseRecyclerViewVideoActivity<VideoDetailPresenter>
        implements IVideoDetailView, VideoEvent {
    /**
     * 视频位置
     */
    private int posi;
    /**
     * Vertical band handed to ScrollCalculatorHelper: 180dp above and below the screen's middle.
     * Example: a 1920px screen at density 3 gives 960 - 540 = 420 and 960 + 540 = 1500.
     */
    private int playTop;
    private int playBottom;

    private ScrollCalculatorHelper scrollCalculatorHelper;
    private SampleCoverVideoNoFull coverVideo ;
    private PraiseView3 praiseView2;
    /**
     * Index of the row whose comment screen was last opened; onEvent writes the returned comment
     * count into this row.
     */
    private int current;
    /**
     * isFirst is true while the player in coverVideo is zoomed in. isFirst2 makes getTokenError
     * open the login screen at most once per activity instance.
     */
    private boolean isFirst,isFirst2;
    /**
     * Set only in finishAfterTransition, so the shared-element callback remaps views on exit and
     * leaves the enter mapping alone.
     */
    private boolean mIsReturning;
    private long comment;
    private int page;
    private TextView tv_like_count;
    private long favlor_count;
    private VideoListBean likeBean;

    /**
     * code2 is the list position to start at, code3 the category sent with each page request, and
     * code4 a page number read with a default of 1.
     */
    public static void actionStart(Context context, int code2, String code3,int code4) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("channelCode2", code2);
        intent.putExtra("channelCode3", code3);
        intent.putExtra("channelCode4", code4);
        context.startActivity(intent);
    }

    private ArrayList<VideoListBean> shows = new ArrayList<>();
    private String cate;

    @Override
    protected VideoDetailPresenter createPresenter() {
        return new VideoDetailPresenter(this,this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isFull = true;
        // A window feature can only be requested before content is added, so this comes ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    //返回时以当前第一个可见项的播放器作为共享元素
                    if (mIsReturning) {
                        // On exit, the first visible row's player becomes the only shared element,
                        // but only if some part of it lies inside the window. Otherwise the
                        // default mapping is left as it is.
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        View itemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                        SampleCoverVideoNoFull cv = itemView == null ? null : (SampleCoverVideoNoFull) itemView.findViewById(R.id.video_item_player);
                        Rect bounds = new Rect();
                        getWindow().getDecorView().getHitRect(bounds);
                        if (cv != null && cv.getLocalVisibleRect(bounds)) {
                            if (cv == null) {
                                names.clear();
                                sharedElements.clear();
                            } else {
                                names.clear();
                                sharedElements.clear();
                                if (Build.VERSION.SDK_INT >= 21) {
                                    names.add(cv.getTransitionName());
                                    sharedElements.put(cv.getTransitionName(), cv);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        setTitle2("", 0, 0, 0, View.GONE, null, null);
        posi = getIntent().getIntExtra("channelCode2", 0);
        page = getIntent().getIntExtra("channelCode4", 1);
        cate = getIntent().getStringExtra("channelCode3");
        // Registering delivers the sticky VideoListAnimBean2 at once, so shows and mPageNum are
        // set from onEvent2 before initData runs.
        EventBus.getDefault().register(this);
        playTop = CommonUtil.getScreenHeight(this) / 2 - CommonUtil.dip2px(this, 180);
        playBottom = CommonUtil.getScreenHeight(this) / 2 + CommonUtil.dip2px(this, 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, playTop, playBottom);
    }

    @Override
    public void initData() {
        super.initData();
        // For the last row, scrollToPositionWithOffset(posi, 0) pins it to the top.
        // scrollToPosition only brings a row into view, which for a last row would leave it at the
        // bottom. Example: with 20 rows and posi 19, the first call is used.
        mAdapter.setNewData(shows);
        if (shows != null && shows.size() > 0) {
            if (posi == shows.size() - 1) {
                ((LinearLayoutManager) myRecyclerView.getLayoutManager()).scrollToPositionWithOffset(posi,0);
            } else {
                ((LinearLayoutManager) myRecyclerView.getLayoutManager()).scrollToPosition(posi);
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // mPageNum starts from the page count worked out in onEvent2, so the next request
        // continues after the rows handed over.
        mPresenter.getIndexVideoDetail(mPageNum+"", cate);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Sends the first visible index over the bus on every scroll step.
                EventBus.getDefault().post(new VideoListAnimBean().setCode(firstVisibleItem));
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    String playTag = GSYVideoManager.instance().getPlayTag();
                    // A player from this adapter's list that has left the visible range is
                    // released, unless it is fullscreen. The rebind then redraws the rows without
                    // it.
                    if (playTag.equals(VideoDetailListAdapter.TAG) && (position < firstVisibleItem || position > lastVisibleItem)
                            && !GSYVideoManager.isFullState(VideoDetailActivity.this)) {
                        GSYVideoManager.releaseAllVideos();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // While in landscape, the helper does not pick a player to auto-play.
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, 1);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_sahre_video:
                        ArrayList<VideoListBean> beans = (ArrayList<VideoListBean>) mAdapter.getData();
                        if (beans != null && beans.size() > 0) {
                            VideoListBean bean = beans.get(i);
                            if (bean != null) {
                                // Playback is paused before the presenter's share flow starts.
                                GSYVideoManager.onPause();
                                mPresenter.share(VideoDetailActivity.this, bean);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Tracks landscape orientation; it is set in onConfigurationChanged and read by the scroll
     * listener.
     */
    boolean mFull = false;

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
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            // Built only once; this activity is passed in as its context and as the listener for
            // row callbacks.
            mAdapter = new VideoDetailListAdapter(this,this,shows,posi,this);
        }
    }

    @Override
    public void onItemDeleteClickListener(Object data, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(data, position, holder);
        VideoListBean bean= (VideoListBean) data;
        BaseViewHolder holder2= (BaseViewHolder) holder;
        if (holder2 != null) {
             coverVideo = holder2.getView(R.id.video_item_player);
            // The first tap zooms in and the next zooms out. Landscape videos scale by a third of
            // their height with the flag true; portrait ones use a third of their width. Example:
            // 720 high by 1080 wide gives zoomIn with 240dp converted to px, and true.
            if (!isFirst){
                isFirst=true;
                //处理放大/缩小
                if(bean.getHeight()>0&&bean.getWidth()>0){
                    if(bean.getHeight()<=bean.getWidth()){
                        mPresenter.zoomIn(coverVideo, UIUtil.dip2px(MyApplication._instance, bean.getHeight()/3),true);
                    }else{
                        mPresenter.zoomIn(coverVideo, UIUtil.dip2px(MyApplication._instance, bean.getWidth()/3),false);
                    }
                }else{
                    // Without a known size, a fixed 167dp is used.
                    mPresenter.zoomIn(coverVideo,UIUtil.dip2px(MyApplication._instance,167),false);
                }
            }else{
                isFirst=false;
                mPresenter. zoomOut(coverVideo);
            }
        }
        if (bean != null) {
            // Remembered so a later comment count lands on this row.
            this.current=position;
            VideoCommentActivity.actionStart(this, bean.getId() + "", bean.getComment() + "");
        }
    }

    @Override
    public void onItemCheckClickListener(Object data,  int position) {
        super.onItemCheckClickListener(data, position);
        if (position >= 0) {
            if (coverVideo != null) {
                if (isFirst) {
                    isFirst = false;
                    mPresenter.zoomOut(coverVideo);
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back first leaves window fullscreen, then undoes a zoom, and only after both leaves the
        // screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        if(isFirst){
            if (coverVideo != null) {
                isFirst=false;
                mPresenter.zoomOut(coverVideo);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: paused here and resumed in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All players are released and the bus subscription removed, so no events reach a
        // destroyed activity.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoListAnimBean event) {
        if (event != null) {
            if ("finish_activity".equals(event.getCode2())) {
                if (isFirst) {
                    if (coverVideo != null) {
                        isFirst = false;
                        mPresenter.zoomOut(coverVideo);
                    }
                }
                comment = event.getCode5();
                if (comment > 0) {
                    List<VideoListBean> beans = mAdapter.getData();
                    if (beans != null && beans.size() > 0) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (i == current) {
                                VideoListBean bean = beans.get(i);
                                bean.setComment(comment);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent2(VideoListAnimBean2 event) {
        if (event != null) {
            if ("send_video_data".equals(event.getCode2())) {
                shows = event.getVideoListBeans();
                if (shows != null && shows.size() > 0) {
                    if (shows.size() % 20 == 0) {
                        mPageNum = shows.size() / 20;
                    } else {
                        mPageNum = shows.size() / 20 + 1;
                    }
                }
            }
        }
    }

    @Override
    public void finishAfterTransition() {
        mIsReturning = true;
        // The first visible index is posted before the transition starts, so subscribers get the
        // position being returned to.
        EventBus.getDefault().post(new VideoListAnimBean().setCode(layoutManager.findFirstVisibleItemPosition()));

        super.finishAfterTransition();
    }

    /**
     * Reused buffers. no_more holds the single footer row, and beens holds a copy of the
     * handed-over list.
     */
    private ArrayList<VideoListBean> no_more = new ArrayList<>();
    private ArrayList<VideoListBean> beens = new ArrayList<>();
    @Override
    public void getList(ArrayList<VideoListBean> data) {
        // On refresh with data, if more than one page was already handed over, the copied list is
        // shown instead of the fresh page, so the earlier rows stay. An empty result shows only a
        // footer row and turns load-more off.
        if (isRefeshing) {
            if (data!=null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                if (beens != null && beens.size() > 0) {
                    beens.clear();
                }
                beens.addAll(shows);
                if (beens != null && beens.size() > 0 && mPageNum > 1) {
                    mAdapter.setNewData(beens);
                }else{
                    mAdapter.setNewData(data);
                }
            } else {
                VideoListBean bean = new VideoListBean();
                bean.setType(VideoListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }

        if (isLoadMoreing) {
            if (data!=null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
                // After appending, the full adapter list and page number are posted as
                // "video_detail_return".
                EventBus.getDefault().post(new VideoListAnimBean().setCode2("video_detail_return").setBeans((ArrayList<VideoListBean>) mAdapter.getData()).setCode(mPageNum));
            } else {
                VideoListBean bean = new VideoListBean();
                bean.setType(VideoListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                // The footer is appended only if the adapter is not already showing the no_more
                // list itself.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            // The page advances after every load-more result, whether it held data or not.
            mPageNum++;
        }

        resetSwipe();
    }

    @Override
    public void onError(String message) {
        if(!TextUtils.isEmpty(message)){
            showToasts(this,message);
        }
    }

    @Override
    public void getFavorSucc(boolean dz) {
        // dz true means the like was accepted: the icon is checked and the count goes up by one,
        // in the row's bean too. Otherwise the icon is unchecked and the count stays as it was.
        if (dz) {
            if(!praiseView2.isChecked()){
                praiseView2.setChecked(true);
            }
            favlor_count=favlor_count+1;
            tv_like_count.setText(""+favlor_count);
            likeBean.setLike(true, favlor_count);
        } else {
            if(praiseView2.isChecked()){
                praiseView2.setChecked(false);
            }
            tv_like_count.setText(""+favlor_count);
        }
    }

    @Override
    public void getQuestError(String message) {
        if(!TextUtils.isEmpty(message)){
            ToastUtil.showToast(VideoDetailActivity.this,message) ;
        }
    }

    @Override
    public void getTokenError() {
        if(!isFirst2){
            isFirst2=true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getFavorCancelSucc(boolean dz) {
        if (dz) {
            if(praiseView2.isChecked()){
                praiseView2.setChecked(false);
            }
            favlor_count=favlor_count-1;
            tv_like_count.setText(""+favlor_count);
            likeBean.setLike(false, favlor_count);
        } else {
            if(!praiseView2.isChecked()){
                praiseView2.setChecked(true);
            }
            tv_like_count.setText(""+favlor_count);
        }
    }

    @Override
    public void getLike(VideoListBean bean, boolean isLike, BaseViewHolder holder) {
        // Keeps the tapped row's views and bean so the favor callbacks can update them. The count
        // is parsed from the shown text, which must hold only digits.
        this.praiseView2=holder.getView(R.id.iv_favors);
        this.tv_like_count=holder.getView(R.id.tv_number3);
        favlor_count=Long.parseLong(tv_like_count.getText().toString());
        this.likeBean=bean;
        // isLike true asks the presenter to add a like, and false asks it to remove one. A null
        // bean sends no request.
        if (bean != null) {
            if (isLike) {
                mPresenter.getShowFavor(bean.getId()+"");
            } else {
                mPresenter.getShowFavorCancel(bean.getId() +"");
            }
        }
    }
}
