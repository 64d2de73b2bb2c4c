/*
 * Shows an institution's detail: a header with name, category, advantages, description, an
 * optional intro video, and below it a three-column grid of album photos. actionStart passes the
 * id as the "channelCode" extra. initView builds the grid and header, and initData asks
 * HosDetailPresenter for the record, which comes back through getData or the error callbacks. Each
 * optional header section and its separator are shown or hidden together based on whether the
 * matching field is empty. Video playback state lives in GSYVideoManager, so pause, resume,
 * release and the back key are forwarded to it. The shared-element return mapping and the EventBus
 * scroll follow the same header-offset rule of photo index plus one.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.IAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.home.adapter.ConsultantDetailDataAdapter;
import com.renraro.unitedstatesmedicine.home.bean.HomeHoDetailBean;
import com.renraro.unitedstatesmedicine.home.presenter.HosDetailPresenter;
import com.renraro.unitedstatesmedicine.home.view.IHosDetailView;
import com.renraro.unitedstatesmedicine.show.myview.SampleCoverVideoNoFull;
import com.jaldabex.base.bean.PicScaleBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListDetailActivity extends BaseActivity<HosDetailPresenter> implements IHosDetailView, IAdapter {

    @Override
    protected HosDetailPresenter createPresenter() {
        return new HosDetailPresenter(this, this);
    }

    private ArrayList<String> data = new ArrayList<>();
    private ConsultantDetailDataAdapter adapter;

    private RecyclerView rv_detail;

    private GridLayoutManager layoutManager;
    /**
     * Result extras of a returning activity, kept only until the next onMapSharedElements call
     * clears them.
     */
    Bundle mTmpReenterState;
    private LinearLayout ll_cate, ll_goods, ll_des;
    private SampleCoverVideoNoFull gsyVideoPlayer;
    /**
     * Separator shown and hidden together with the video player.
     */
    private View view;
    /**
     * Used as the play tag for the video builder.
     */
    public static final String TAG = "HomeListDetailActivity";

    private String id;

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, HomeListDetailActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup sees it.
        isFull = true;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (mTmpReenterState != null) {
                        int startingPosition = mTmpReenterState.getInt(Constants.IMANGECURRENT);
                        int currentPosition = mTmpReenterState.getInt("extra_current_position");
                        // Remaps only when the user ended on another photo; position is index plus
                        // one because the header occupies position 0, e.g. index 3 maps to cell 4.
                        if (startingPosition != currentPosition) {
                            View newSharedElement = layoutManager.findViewByPosition(currentPosition + 1);
                            if (newSharedElement != null) {
                                ImageView view = (ImageView) newSharedElement.findViewById(R.id.iv_album);
                                if (view != null) {
                                    names.clear();
                                    sharedElements.clear();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        names.add(view.getTransitionName());
                                        sharedElements.put(view.getTransitionName(), view);
                                    }
                                }
                            }
                        }
                        // Cleared unconditionally so the saved state applies to one return only.
                        mTmpReenterState = null;
                    }
                }
            });
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Read later by the exit SharedElementCallback during the return transition.
        mTmpReenterState = data.getExtras();
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        setTitle2("机构详情", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        rv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        layoutManager = new GridLayoutManager(this, 3);
        rv_detail.setLayoutManager(layoutManager);
        // Header views are bound before the adapter is created, and getData relies on these fields
        // being set; as the adapter header it takes position 0 in the grid.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_home_detail_layout5_head, null, false);
        initHeadView(headView);
        adapter = new ConsultantDetailDataAdapter(this, this, data);
        adapter.addHeaderView(headView);
        rv_detail.setAdapter(adapter);
    }

    private View headView;
    private TextView tv_ji_gou_name, tv_ji_gou_cate, tv_ji_gou_goods, tv_ji_gou_des;
    private TextView tv_video, tv_pic;
    private View view_cate, view_goods, view_des;

    private void initHeadView(View headView) {
        tv_ji_gou_name = headView.findViewById(R.id.tv_ji_gou_name);
        tv_ji_gou_cate = headView.findViewById(R.id.tv_ji_gou_cate);
        tv_ji_gou_goods = headView.findViewById(R.id.tv_ji_gou_goods);
        tv_ji_gou_des = headView.findViewById(R.id.tv_ji_gou_des);
        gsyVideoPlayer = (SampleCoverVideoNoFull) headView.findViewById(R.id.video_item_player);
        view = headView.findViewById(R.id.view);
        view_cate = headView.findViewById(R.id.view_cate);
        view_goods = headView.findViewById(R.id.view_goods);
        view_des = headView.findViewById(R.id.view_des);
        ll_cate = (LinearLayout) headView.findViewById(R.id.ll_cate);
        ll_goods = (LinearLayout) headView.findViewById(R.id.ll_goods);
        ll_des = (LinearLayout) headView.findViewById(R.id.ll_des);
        tv_video = (TextView) headView.findViewById(R.id.tv_video);
        tv_pic = (TextView) headView.findViewById(R.id.tv_pic);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getDatas(id);
    }

    //处理按钮
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Opens the library's fullscreen window version of the given player over this activity;
        // the two booleans are its action-bar and status-bar options.
        standardGSYVideoPlayer.startWindowFullscreen(this, true, true);
    }

    @Override
    public void onBackPressed() {
        // When a fullscreen video window was open, back only closes it instead of leaving the
        // activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player while the activity is not in the foreground; onResume resumes
        // it.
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
        // Releases all players before unregistering from EventBus.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void getQuestError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showToasts(this, errorMsg);
        }
    }

    @Override
    public void getData(HomeHoDetailBean bean) {
        // A null bean leaves the header as inflated.
        if (bean != null) {
            tv_ji_gou_name.setText(bean.getName());
            // Each text section is paired with a separator view, e.g. empty advantages hides both
            // ll_goods and view_goods.
            if (!TextUtils.isEmpty(bean.getCat_id())) {
                view_cate.setVisibility(View.VISIBLE);
                ll_cate.setVisibility(View.VISIBLE);
                tv_ji_gou_cate.setText(bean.getCat_id());
            } else {
                view_cate.setVisibility(View.GONE);
                ll_cate.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getAdvantanges())) {
                ll_goods.setVisibility(View.VISIBLE);
                view_goods.setVisibility(View.VISIBLE);
                tv_ji_gou_goods.setText(bean.getAdvantanges());
            } else {
                ll_goods.setVisibility(View.GONE);
                view_goods.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getDesc())) {
                ll_des.setVisibility(View.VISIBLE);
                view_des.setVisibility(View.VISIBLE);
                tv_ji_gou_des.setText(bean.getDesc());
            } else {
                ll_des.setVisibility(View.GONE);
                view_des.setVisibility(View.GONE);
            }
            // The video block, its label and separator appear only when a video URL exists.
            if (!TextUtils.isEmpty(bean.getVideo())) {
                tv_video.setVisibility(View.VISIBLE);
                gsyVideoPlayer.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                //增加封面
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The cover uses the thumbnail URL and falls back to the video URL when no
                // thumbnail is given.
                if (!TextUtils.isEmpty(bean.getThumb())) {
                    GlideImageLoader.loadImage(bean.getThumb(), -1, -1, imageView);
                } else {
                    GlideImageLoader.loadImage(bean.getVideo(), -1, -1, imageView);
                }
                // Play tag and play position identify this player to GSYVideoManager, and lazy
                // setup defers preparing the URL until playback.
                new GSYVideoOptionBuilder()
                        .setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl(bean.getVideo())
                        .setSetUpLazy(true)
                        .setVideoTitle("机构视频简介")
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(false)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(0)
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                // Together with the two callbacks below, this turns mute off, so
                                // sound plays inline and in fullscreen.
                                if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                    GSYVideoManager.instance().setNeedMute(false);
                                }
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                GSYVideoManager.instance().setNeedMute(false);
                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                //全屏不静音
                                GSYVideoManager.instance().setNeedMute(false);
                                // The first callback argument is cast to String and shown as the
                                // fullscreen title, while the inline title is hidden below.
                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                            }
                        }).build(gsyVideoPlayer);
                gsyVideoPlayer.setLockLand(false);
                gsyVideoPlayer.setLooping(true);
                gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resolveFullBtn(gsyVideoPlayer);
                    }
                });
            } else {
                tv_video.setVisibility(View.GONE);
                gsyVideoPlayer.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
            // The photo label and grid fill only when the album is non-null, non-empty and its
            // first entry is non-empty, e.g. ["", "a.jpg"] shows neither label nor photos.
            if (bean.getAlbum() != null) {
                if (bean.getAlbum().size() > 0) {
                    if (!TextUtils.isEmpty(bean.getAlbum().get(0))) {
                        tv_pic.setVisibility(View.VISIBLE);
                        adapter.setPhotos(bean.getAlbum());
                        adapter.setNewData(bean.getAlbum());
                    } else {
                        tv_pic.setVisibility(View.GONE);
                    }
                } else {
                    tv_pic.setVisibility(View.GONE);
                }
            } else {
                tv_pic.setVisibility(View.GONE);
            }
        }
    }

    private boolean isFirst;

    @Override
    public void getTokenError() {
        // Opens the login screen at most once per activity instance.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(PicScaleBean picScaleBean) {
        if (picScaleBean != null) {
            // Only the "go_to_rv_list" code scrolls; getCode2 is a photo index, so 0 brings
            // position 1, the first photo after the header, to the top.
            if ("go_to_rv_list".equals(picScaleBean.getCode())) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(picScaleBean.getCode2() + 1, 0);
                }
            }
        }
    }

    @Override
    public void onItemClickListener(Object object) {

    }

    @Override
    public void onItemDeleteClickListener(Object object, int pos, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemCheckClickListener(Object object, int pos) {

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_detail_layout5;
    }


}
