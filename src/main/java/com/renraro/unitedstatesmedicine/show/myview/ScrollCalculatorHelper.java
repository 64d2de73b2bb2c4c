/*
 * Chooses which list video to start when a RecyclerView stops scrolling. The scroll callbacks are
 * forwarded from outside. When the list goes idle, playVideo starts the first player whose
 * vertical centre on screen lies within rangeTop to rangeBottom. onScroll only records the visible
 * range.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表滑动停止后，自动播放屏幕中间区域（rangeTop~rangeBottom）内的第一个视频
 */
public class ScrollCalculatorHelper {
    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;
    private int playId;
    /**
     * Screen y coordinates, in pixels, bounding the zone that a player's centre must fall in.
     */
    private int rangeTop;
    private int rangeBottom;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        // Only an idle state triggers the check, so videos are not started while the list is still
        // moving.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // Repeated calls with the same first visible item are ignored and leave the stored values
        // unchanged.
        if (firstVisible == firstVisibleItem) {
            return;
        }
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
    }

    private void playVideo(RecyclerView view) {
        if (view == null || view.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // Children are visited in layout order, so the topmost qualifying player wins.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            View player = child == null ? null : child.findViewById(playId);
            // Items without a visible GSY player under playId are skipped.
            if (!(player instanceof StandardGSYVideoPlayer) || player.getVisibility() != View.VISIBLE) {
                continue;
            }
            int[] screenPosition = new int[2];
            player.getLocationOnScreen(screenPosition);
            // Example: with range 600 to 1200, a player at screen y 500 with height 400 has centre
            // 700 and is chosen.
            int center = screenPosition[1] + player.getHeight() / 2;
            if (center >= rangeTop && center <= rangeBottom) {
                // 已在播放的就是这一项时不重新开始
                int position = layoutManager.getPosition(child);
                // getPosition gives the adapter position of the item, which is compared with the
                // manager's current play position so a playing item is not restarted.
                if (GSYVideoManager.instance().getPlayPosition() != position) {
                    ((StandardGSYVideoPlayer) player).startPlayLogic();
                }
                // Stops after the first match, even when the match was already playing.
                return;
            }
        }
    }
}
