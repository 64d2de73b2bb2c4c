/*
 * Binds the rows of a video detail list. Each content row holds an inline player, and each footer
 * row shows fixed end-of-list text. The constructor registers both item types against their
 * layouts, and convert branches on the item type of every bound row. The constructor's position
 * marks one row: it starts playback as soon as it is bound, and on API 21+ it resumes the
 * Activity's postponed enter transition just before its player first draws. Likes, comment taps
 * and touches on the video area go out through the VideoEvent and IAdapter callbacks.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.VideoListBean;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView3;
import com.renraro.unitedstatesmedicine.show.view.VideoEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

/**
 * @描述 视频详情列表使用（播放）
 */
public class VideoDetailListAdapter extends BaseMultiItemQuickAdapter<VideoListBean, BaseViewHolder> {
    public static final String TAG = "VideoDetailListAdapter";
    private Context mContext;
    private IAdapter iAdapter;
    private VideoEvent event;
    /**
     * Adapter position of the row that autoplays and ends the postponed transition; the
     * constructor sets it and nothing changes it afterwards.
     */
    private int position = -1;

    public VideoDetailListAdapter(Context mContext, IAdapter iAdapter, List<VideoListBean> datas, int position, VideoEvent event) {
        super(datas);
        this.mContext = mContext;
        this.position = position;
        this.iAdapter = iAdapter;
        this.event = event;
        // Maps each item type that convert switches on to the layout inflated for it.
        addItemType(VideoListBean.CONTENT, R.layout.fragment_video_detail_list_layout);
        addItemType(VideoListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoListBean item) {
        switch (item.getItemType()) {
            case VideoListBean.CONTENT:

                // A new ImageView is built on every bind and handed to the player as its
                // thumbnail, so a recycled row does not keep the previous video's cover.
                final ImageView thumbView = new ImageView(this.mContext);
                thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                final GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
                final StandardGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);

                GlideImageLoader.loadImage(item.getPic(), -1, R.drawable.ic_default, thumbView);
                // Clicks on iv_id, and on iv_sahre_video below, go to the adapter's item-child
                // click listener set by the caller, not to a listener in this class.
                helper.addOnClickListener(R.id.iv_id);

                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    // The name joins "video_share" with the row's adapter position, so row 3 gets
                    // "video_share3". This is the same scheme VideoListAdapter uses for its cover
                    // images.
                    gsyVideoPlayer.setTransitionName("video_share" + helper.getAdapterPosition());
                    // startPostponedEnterTransition is scheduled for the selected row alone.
                    if (position == helper.getAdapterPosition()) {
                        scheduleStartPostponedTransition(gsyVideoPlayer);
                    }
                }
                final PraiseView3 praiseView2 = helper.getView(R.id.iv_favors);
                // Concatenating with "" turns each count into a String for setText.
                helper.setText(R.id.tv_number3, item.getGive_like() + "");

                helper.setText(R.id.tv_number2, item.getComment() + "");

                // The state is set on every bind because the row view is recycled and would
                // otherwise keep another item's like state.
                if (item.isIs_like()) {
                    praiseView2.setChecked(true);
                } else {
                    praiseView2.setChecked(false);
                }
                helper.setText(R.id.tv_content, item.getDescription());
                helper.setText(R.id.tv_content_title, item.getTitle());

                // Lazy setup defers preparing the source until playback is started. The play tag
                // and position identify this row's player to the shared video manager.
                builder
                        .setIsTouchWiget(false)
                        .setThumbImageView(thumbView)
                        .setUrl(item.getMedia())
                        .setSetUpLazy(true)
                        .setVideoTitle("")
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(false)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(helper.getAdapterPosition())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                // Sound is turned on for inline playback here; both fullscreen
                                // callbacks below also clear the mute flag, so every path leaves
                                // sound on.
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
                                GSYVideoManager.instance().setNeedMute(false);
                                // Takes the fullscreen player's title from the first callback
                                // argument, because the inline title view is hidden below.
                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                            }
                        }).build(gsyVideoPlayer);

                // These calls run after build, so they apply on top of the options the builder set
                // on the player.
                gsyVideoPlayer.setLockLand(false);
                gsyVideoPlayer.setLooping(true);
                gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                // Autoplay happens only for the selected row, and only after build has given the
                // player its URL and options.
                if (position == helper.getAdapterPosition()) {
                    gsyVideoPlayer.startPlayLogic();
                }
                gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);


                // Touches on the video area report the adapter position read when the event
                // arrives, so the position stays current after inserts or removals.
                helper.setOnTouchListener(R.id.rl_video_layout, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // The touch listener gets every MotionEvent (down, move, up); only the up
                        // event reports a check-click. Returning true consumes each
                        // event.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                        }

                        return true;
                    }
                });
                helper.setOnClickListener(R.id.iv_favors, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the like view's checked state at click time to getLike; the
                        // adapter itself changes neither the count nor the check mark.
                        if (praiseView2.isChecked()) {
                            event.getLike(item, true, helper);
                        } else {
                            event.getLike(item, false, helper);
                        }
                    }
                });
                helper.setOnClickListener(R.id.iv_send_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the comment icon calls onItemDeleteClickListener with the item,
                        // its current position and the holder.
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), helper);

                    }
                });
                helper.addOnClickListener(R.id.iv_sahre_video);
                break;
            case VideoListBean.FOOT:
                // Footer rows only set this fixed text and use no item data.
                helper.setText(R.id.tv_more_data, "\u6ca1\u6709\u66f4\u591a\u89c6\u9891~");
                break;
        }
    }

    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {

        //增加全屏功能
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);

    }

    /**
     * Adds a one-shot pre-draw listener that removes itself on its first call and then resumes the
     * Activity's postponed enter transition, so the animation starts once the shared view is laid
     * out. Returning true lets that frame draw. mContext must be an Activity, or the cast fails.
     */
    private void scheduleStartPostponedTransition(final View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean onPreDraw() {
                        sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                        ((Activity) mContext).startPostponedEnterTransition();
                        return true;
                    }
                });
    }
}
