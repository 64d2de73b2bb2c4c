/*
 * Compound view that inflates a layout holding a TextureView, which callers hand to the SDK for
 * rendering, and a quality label. It also carries the id of the stream it shows and whether it
 * plays a remote stream or previews locally; that flag only changes the label's prefix.
 */
package com.renraro.unitedstatesmedicine.jigou.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;

import java.util.Locale;

/**
 * 视频画面窗口：TextureView 交给 SDK 渲染预览或拉流画面，并显示该路流的质量
 */
public class VideoLiveView extends RelativeLayout {
    /**
     * Indexed by quality level 0 to 3; any other level shows as unknown.
     */
    private static final String[] QUALITY_NAMES = {"优", "良", "中", "差"};

    private TextureView mTextureView;
    private TextView tv_live_quality;
    private String mStreamID;
    // 是否用于拉流播放（否则为本地预览）
    private boolean isPlayView;

    public VideoLiveView(Context context) {
        this(context, null);
    }

    public VideoLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated children directly to this layout, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.video_live_view_layout, this, true);
        mTextureView = (TextureView) findViewById(R.id.texture_live_view);
        tv_live_quality = (TextView) findViewById(R.id.tv_live_quality);
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setStreamID(String streamID) {
        mStreamID = streamID;
    }

    public String getStreamID() {
        return mStreamID;
    }

    public void setPlayView(boolean playView) {
        isPlayView = playView;
    }

    /**
     * 显示流质量
     *
     * @param quality     质量等级 0 优 1 良 2 中 3 差
     * @param videoFPS    帧率
     * @param videoBitrate 码率 kbps
     * @param rtt         延时 ms
     * @param pktLostRate 丢包率
     */
    public void setLiveQuality(int quality, double videoFPS, double videoBitrate, int rtt, int pktLostRate) {
        String name = quality >= 0 && quality < QUALITY_NAMES.length ? QUALITY_NAMES[quality] : "未知";
        // Frame rate and bitrate are rounded to whole numbers; e.g. level 1, 24.6 fps, 800.4 kbps,
        // 35 ms on a play view shows 播放质量:良 25fps 800kbps 35ms.
        tv_live_quality.setText(String.format(Locale.getDefault(), "%s%s %.0ffps %.0fkbps %dms",
                isPlayView ? "播放质量:" : "质量:", name, videoFPS, videoBitrate, rtt));
    }
}
