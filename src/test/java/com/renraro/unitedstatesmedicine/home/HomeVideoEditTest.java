/*
 * Tests the published-video page of VideoEditActivity, which is the first fragment in its fragment
 * manager. The first test switches to edit mode with the right title button and taps a video, then
 * checks the extras of the intent started for VideoEditVideoActivity. The second test opens a
 * category tab, selects an item in edit mode and taps the pin control. It then counts the list
 * requests in StubServer's log after a snapshot and checks the page returned to the first tab
 * without asking for that category again.
 */
package com.renraro.unitedstatesmedicine.home;

import android.content.Intent;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.VideoEditActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoEditVideoActivity;

import org.junit.Test;

import java.util.ArrayList;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 视频库: the published video, in edit mode, is handed on to the video editor. */
public class HomeVideoEditTest extends HomeTestBase {

    @Test
    public void editingAPublishedVideoHandsItToTheEditor() throws Exception {
        signIn();
        VideoEditActivity a = open(VideoEditActivity.class, (String) null);
        View published = a.getSupportFragmentManager().getFragments().get(0).getView();
        // Waits for the list to hold the video before edit mode is entered, so the tap below finds
        // its title.
        waitUntil(() -> text(published).contains("双眼皮面诊实录"));
        tap(a.findViewById(R.id.iv_right2));
        // The same title button's label turns to 完成 while edit mode is on.
        assertEquals("完成", ((android.widget.TextView) a.findViewById(R.id.iv_right2)).getText().toString());
        tapText(published, "双眼皮面诊实录");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoEditVideoActivity.class.getName(), next.getComponent().getClassName());
        // Only the path end is compared, since the video URL begins with the server's own address.
        assertTrue(next.getStringExtra("channelCode").endsWith("/img/vid1.mp4"));
        assertEquals("双眼皮面诊实录", next.getStringExtra("channelCode3"));
        assertEquals("1", next.getStringExtra("channelCode4"));
    }

    @Test
    public void pinningOnACategoryTabReloadsOnlyTheAllTab() throws Exception {
        signIn();
        VideoEditActivity a = open(VideoEditActivity.class, (String) null);
        View published = a.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> text(published).contains("整形"));
        tapText(published, "整形");
        // Copies the log into a list before reading it, because replies may still be adding
        // entries while the looper runs.
        waitUntil(() -> new ArrayList<>(StubServer.LOG).toString().contains("cat_id=2"));
        tap(a.findViewById(R.id.iv_right2));
        tap(published.findViewById(R.id.iv_select));
        // Requests logged from here on are the ones the pin caused.
        int asked = StubServer.LOG.size();
        tap(published.findViewById(R.id.tv_top_all));
        // the pinned page reloads, and the sticky "refresh" reloads all three pages
        waitUntil(() -> new ArrayList<>(StubServer.LOG).subList(asked, StubServer.LOG.size()).stream().filter(l -> l.contains("/api/room/lists")).count() >= 4);
        // Only the requests after the snapshot are read, so the earlier cat_id=2 request from
        // opening the tab does not count.
        String after = new ArrayList<>(StubServer.LOG).subList(asked, StubServer.LOG.size()).toString();
        // Tab index 0 is the all tab, which the page switched back to after pinning.
        assertEquals(0, ((com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout) published.findViewById(R.id.slidintablayout)).getCurrentTab());
        assertFalse(after.contains("cat_id=2"));
    }
}
