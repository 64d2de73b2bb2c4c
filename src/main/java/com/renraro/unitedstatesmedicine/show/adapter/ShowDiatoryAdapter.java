/*
 * Shows a list of media URLs either as video players or as plain images, chosen for the whole list
 * by a single mode flag rather than per item. The screen supplies the URLs as adapter data, sets
 * the mode with setIsVideo, and hands a separate picture list to setPics for the full-screen image
 * viewer opened on tap.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayer;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class ShowDiatoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Defaults to 0, so rows render as images until setIsVideo(1) is called.
     */
    private int is_vodeo;

    public ShowDiatoryAdapter(Context context, IAdapter iAdapter, List<String> data) {
        super(R.layout.activity_show_diatory_pic_item, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        JZVideoPlayerStandard video_play = (JZVideoPlayerStandard) helper.getView(R.id.video);
        if (is_vodeo == 1) {
            helper.getView(R.id.iv_icon_video).setVisibility(View.GONE);
            video_play.setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_head).setVisibility(View.GONE);
            // In video mode each item string serves both as the player source and, through Glide,
            // as its centre-cropped thumbnail.
            video_play.setUp(item, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");

            RequestOptions mRequestOptions = new RequestOptions();
            mRequestOptions.centerCrop();
            Glide.with(context).load(item)
                    .apply(mRequestOptions)
                    .into(video_play.thumbImageView);
        } else {
            helper.getView(R.id.iv_icon_video).setVisibility(View.GONE);
            video_play.setVisibility(View.GONE);
            helper.getView(R.id.iv_head).setVisibility(View.VISIBLE);
            Glide.with(context).load(item).into((ImageView) helper.getView(R.id.iv_head));
        }

        helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens the zoom viewer only in image mode and only when setPics has
                // supplied a non-empty list; the index is the row's position at tap time.
                if (pics != null && pics.size() > 0 && is_vodeo != 1) {
                    AppLargeImgZoomActivity.actionStart(context, pics, helper.getAdapterPosition(), "userphoto");
                }
            }
        });
    }

    public void setPics(ArrayList<String> pics) {
        // Stored without a refresh, since it only affects what a later tap opens.
        this.pics = pics;
    }
    public void setIsVideo(int is_vodeo) {
        this.is_vodeo = is_vodeo;
        // The refresh is needed because the mode changes how every already bound row is drawn.
        notifyDataSetChanged();
    }
}
