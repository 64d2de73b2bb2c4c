/*
 * Plays a recorded video whose address comes from the "channelCode" extra, in a full-screen player
 * with a visible back button and time display, using "channelCode2" as the thumbnail. There is no
 * presenter. Every pause releases all players and every onStart sets playback up again from the
 * extras, so returning to the screen restarts the video.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.consult.presenter.ConsultPresenter;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayer;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard1;

public class VideoRePlayActivity extends BaseActivity {


    /**
     * The video address goes under "channelCode" and the thumbnail under "channelCode2"; onStart
     * reads both keys directly from the intent.
     */
    public static void actionStart(Context context, String channelCode,String imgurl) {
        Intent intent = new Intent(context, VideoRePlayActivity.class);
        intent.putExtra("channelCode", channelCode);
         intent.putExtra("channelCode2", imgurl);
        context.startActivity(intent);
    }

    @Override
    protected ConsultPresenter createPresenter() {
        return null;
    }

    private JZVideoPlayerStandard1 video;
    int count1 =0;

    @Override
    public void initView() {
        super.initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        video = (JZVideoPlayerStandard1) findViewById(R.id.video);
        video.backButton.setVisibility(View.VISIBLE);
        // The player's own back button goes through onBackPressed, so the player's backPress check
        // runs first.
        video.backButton .setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        video.currentTimeTextView.setVisibility(View.VISIBLE);
        video.fullscreenButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getIntent().getExtras();
        // Setup runs on every start because onPause releases all videos and nothing else restores
        // them.
        video.setUp(getIntent().getStringExtra("channelCode"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        video.startButton.performClick();
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(this).load(getIntent().getStringExtra("channelCode2")).apply(options).into(video.thumbImageView);
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here rather than pausing means playback does not resume where it stopped.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_replayvideo_detail;
    }
}
