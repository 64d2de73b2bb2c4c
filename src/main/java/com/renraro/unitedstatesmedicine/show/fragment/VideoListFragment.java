/*
 * Shows a paged list of videos for one channel and links it to a detail screen through EventBus.
 * Requests go through the presenter's getIndexVideo with the base class's page number and the
 * current category. Results come back in getList, which replaces the list on a refresh or appends
 * to it on a load-more. A MessageEvent3 sets the category and, when its second code matches this
 * fragment's channel, reloads page 1. Tapping a cover opens VideoDetailActivity and posts the
 * whole list as a sticky event; a VideoListAnimBean coming back either restores the list and page
 * or scrolls to a position that the exit callback then maps to a shared-element transition.
 */
package com.renraro.unitedstatesmedicine.show.fragment;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewVideoFragment;
import com.renraro.unitedstatesmedicine.base.presenter.VideoListPresenter;
import com.renraro.unitedstatesmedicine.base.view.IVideoListView;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent3;
import com.renraro.unitedstatesmedicine.show.activity.VideoDetailActivity;
import com.renraro.unitedstatesmedicine.show.adapter.VideoListAdapter;
import com.renraro.unitedstatesmedicine.show.bean.VideoListAnimBean;
import com.renraro.unitedstatesmedicine.show.bean.VideoListAnimBean2;
import com.renraro.unitedstatesmedicine.show.bean.VideoListBean;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends BaseRecyclerviewVideoFragment<VideoListPresenter> implements IVideoListView {
    ArrayList<VideoListBean> data=new ArrayList<>();
    ArrayList<VideoListBean> no_more=new ArrayList<>();
    TextView tv_more_data;
    private View foot;
    /**
     * Replaced by the channelCode argument in initView; onEvent2 compares it with each event's
     * second code.
     */
    private String type = "3";
    private BottomBarLayout mBottomBarLayout;
    /**
     * True while the list is moving toward later items; keeps startAnim and stopAnim from running
     * again on every scroll step.
     */
    private boolean isStop;
    private View view;
    /**
     * Row position waiting for a shared-element remap after returning from the detail screen; -1
     * means none.
     */
    private int cureent=-1;
    /**
     * "0" means no category filter, and requests then send an empty category string.
     */
    private String  cate= "0";

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter(this, mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.setExitSharedElementCallback(new SharedElementCallback() {
                    @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Only a position set by onEvent replaces the default mapping, and the row's
                    // cover image is published as "video_share" plus the position, e.g.
                    // "video_share4" for row 4. If that row is not laid out, the map stays empty.
                    // Resetting to -1 makes later exits use the default mapping again.
                    if(cureent>=0) {
                        sharedElements.clear();
                        names.clear();
                        View view = layoutManager.findViewByPosition(cureent);
                        if (view != null) {
                            ImageView iv_id = (ImageView) view.findViewById(R.id.iv_id);
                            sharedElements.put("video_share" + cureent, iv_id);
                        }
                        cureent = -1;
                    }
                }
            });
        }
    }

    public void initView(View v) {
        super.initView(v);
        // Registered here and unregistered in onDestroy; EventBus rejects a second registration of
        // the same subscriber, so each initView must be paired with an onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The footer holds the no-more-videos text, hidden until a load comes back empty.
        foot = LayoutInflater.from(mActivity).inflate(R.layout.global_list_footview, null, false);
        // Requires arguments carrying "channelCode"; without any arguments this line throws.
        type=getArguments().getString("channelCode");
        tv_more_data=(TextView)foot.findViewById(R.id.tv_more_data);
        tv_more_data.setVisibility(View.GONE);
        // Outside MainActivity the bottom bar and view stay null and are handed to the presenter's
        // animations as null.
        if(mActivity instanceof MainActivity){
            mBottomBarLayout= ((MainActivity) mActivity).mBottomBarLayout;
            view=  ((MainActivity) mActivity).view;
        }




    }
    @Override
    public void onDestroy() {
       super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
    @Override
    public void loadData() {
        super.loadData();
        if("0".equals(cate))
            mPresenter.getIndexVideo(""+mPageNum, "");
        else mPresenter.getIndexVideo(""+mPageNum, cate);

    }

    @Override
    public void initListener() {
        super.initListener();
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks the staggered layout to reassign items to columns each time the scroll
                // state changes, so the columns are rebalanced.
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // startAnim runs once when the list starts moving toward later items, and stopAnim
                // runs once when it moves back; a dy of 0 takes the else branch.
                if(dy>0){
                    if(!isStop){
                        isStop=true;
                        mPresenter.startAnim(mBottomBarLayout,view);
                    }
                }else{
                    if(isStop){
                        isStop=false;
                        mPresenter.stopAnim(mBottomBarLayout,view);
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_id:
                        // On Lollipop and later the tapped cover and its transition name drive a
                        // shared-element transition; both paths pass the tapped position, category
                        // and page number.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent = new Intent(mActivity, VideoDetailActivity.class);
                            intent.putExtra("channelCode2",i);
                            intent.putExtra("channelCode3",cate);
                            intent.putExtra("channelCode4",mPageNum);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mActivity,
                                    view, view.getTransitionName()).toBundle());
                        } else {
                            VideoDetailActivity.actionStart(mActivity, i,cate,mPageNum);
                        }

                        // Posted sticky, so the detail screen still receives the list if it
                        // subscribes after this post.
                        EventBus.getDefault().postSticky(new VideoListAnimBean2().setVideoListBeans((ArrayList<VideoListBean>) mAdapter.getData()).setCode2("send_video_data"));
                        break;
                }

            }
        });
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        // Builds the adapter over data only when the base class has not set one; the footer is
        // added on every call.
        if (mAdapter == null) {
            mAdapter=new VideoListAdapter(mActivity,data);
        }
        mAdapter.addFooterView(foot);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoListAnimBean videoListAnimBeans) {
        if(videoListAnimBeans==null){
            return;
        }
        // A return from detail restores the page number even when its list is empty, but replaces
        // the list only when it has items. Any other code is a row position, which is scrolled to
        // the top and kept for the exit callback.
        if ("video_detail_return".equals(videoListAnimBeans.getCode2())) {
            ArrayList<VideoListBean> data=videoListAnimBeans.getBeans();
            mPageNum=videoListAnimBeans.getCode();
            if(data!=null&&data.size()>0){
                mAdapter.setNewData(data);
              }
        }else {
            cureent = videoListAnimBeans.getCode();
            layoutManager.scrollToPositionWithOffset(cureent, 0);
        }
    }

    @Override
    public void getList(ArrayList<VideoListBean> videoListBeans) {
        // Both flags are checked independently, so a result is applied twice, as a refresh and as
        // a load-more, when both are set.
        if(isRefeshing){
            if(videoListBeans!=null&&videoListBeans.size()>0){
                tv_more_data.setVisibility(View.GONE);
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(videoListBeans);
                myRecyclerView.smoothScrollToPosition(0);
            }else{
                // An empty refresh clears the list and shows the footer text.
                tv_more_data.setVisibility(View.VISIBLE);
                mAdapter.setNewData(new ArrayList<>());
                tv_more_data.setText("没有更多视频~");
            }
        }
        if(isLoadMoreing){
            if(videoListBeans!=null&&videoListBeans.size()>0){
                setVisibilityRefeshNoShow();
                tv_more_data.setVisibility(View.GONE);
                mAdapter.addData(videoListBeans);
            }else{
                tv_more_data.setVisibility(View.VISIBLE);
                tv_more_data.setText("没有更多视频~");
                // An empty page turns load-more off on the refresh layout.
                refreshLayout.setEnableLoadmore(false);
            }
            // Advances only on load-more, empty or not: a load of page 2 that adds 5 items leaves
            // mPageNum at 3, while a refresh leaves it unchanged.
            mPageNum++;
        }
        resetSwipe();

    }

    @Override
    public void onError(String error) {
        // Null or empty messages show no toast.
        if(!TextUtils.isEmpty(error)){
            showToasts(mActivity,error);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(MessageEvent3 messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // The category is taken from every event, even one for another channel, but only the
        // matching channel reloads.
        cate = messageEvent.getCode();
        String code=messageEvent.getCode2();
        if (type.equals(code)) {
            isRefeshing=true;
            mPageNum=1;
            // Covers an event that arrives while mPresenter is still null.
            if(mPresenter==null){
                mPresenter=new VideoListPresenter(this,mActivity);
            }
            if("0".equals(cate))
                mPresenter.getIndexVideo(""+mPageNum, "");
            else mPresenter.getIndexVideo(""+mPageNum, cate);
        }
    }
}
