/*
 * Drives the short-video screens and the consultant video player under Robolectric, checking both
 * what they show and what the stub server records in its "show" and "consult" data. Tests open
 * screens with extras named channelCode to channelCode5, tap through them, and poll with
 * waitForText or waitUntil until a label or a server row changes. openSquarePlay builds the
 * player's intent for two tests from the first entry of the consult data's "squares" plus a state
 * string. The replay test is the only one that opens its screen without signing in.
 */
package com.renraro.unitedstatesmedicine.show;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldabex.mycommonlibrary.video.JZVideoPlayer;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.show.activity.VideoCommentActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoDetailActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoPlayActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoRePlayActivity;
import com.renraro.unitedstatesmedicine.show.fragment.ShowFragment;
import com.renraro.unitedstatesmedicine.show.fragment.VideoListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short videos: the list, the detail with its like, comments with emoji; a consultant's video played, a recorded one replayed. */
public class ShowVideoTest extends ShowTestBase {

    @Test
    public void videosTab_listsVideos_detailLikeIsKept() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // MainActivity opens on the page picked by index_activity 2. Waiting for the "短视频" label
        // ensures the tabs exist before one is tapped.
        intent.putExtra("index_activity", 2);
        MainActivity a = open(MainActivity.class, intent);
        waitForText(a, "短视频");
        TabLayout tabs = a.findViewById(R.id.tl_2);
        // The tab's custom view sits inside the clickable tab view, so the click goes to its
        // parent. Index 2 is the third tab.
        tap((View) tabs.getTabAt(2).getCustomView().getParent());
        View videos = null;
        // The video list is a child fragment of ShowFragment that appears only after the tab
        // switch. Each of up to 50 rounds scans the fragments and then settles, which is roughly
        // 10 × (20 ms idle + 30 ms sleep) per round.
        for (int i = 0; i < 50 && videos == null; i++) {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof ShowFragment)) continue;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof VideoListFragment) videos = c.getView();
                }
            }
            settle();
        }
        // 新的在前
        RecyclerView rows = waitForRow(videos, R.id.swipe_target, "医生讲解玻尿酸");
        // indexOf compares the two titles' positions in the joined row text. If the older title is
        // missing, indexOf gives -1 and the check fails.
        assertTrue(text(rows).indexOf("医生讲解玻尿酸") < text(rows).indexOf("鼻综合术后第一周"));

        tap(in(rows, R.id.iv_id));
        Activity detail = next(a);
        assertTrue(detail instanceof VideoDetailActivity);
        assertEquals(1, detail.getIntent().getIntExtra("channelCode4", 0));
        RecyclerView pages = waitForRow(detail.findViewById(android.R.id.content), R.id.swipe_target, "医生讲解玻尿酸");
        // in() returns the first tv_number3 found depth first, so this reads the like count of the
        // first page, which starts at "0".
        assertEquals("0", ((TextView) in(pages, R.id.tv_number3)).getText().toString());
        tap(in(pages, R.id.iv_favors));
        // row("videos", 2) scans the table for id 2, and the server must record one like on it.
        waitUntil(() -> row("videos", 2).get("give_like").getAsInt() == 1);
        // The list and label are looked up again on every poll, so the check reads whichever view
        // shows the count after the app rebinds it.
        waitUntil(() -> "1".contentEquals(((TextView) in(list(detail.findViewById(android.R.id.content), R.id.swipe_target), R.id.tv_number3)).getText()));

        // a comment written, back from the comments: the like count holds
        tap(in(list(detail.findViewById(android.R.id.content), R.id.swipe_target), R.id.iv_send_comment));
        // The comments screen is built through an ActivityController rather than open(). That lets
        // the test pause, stop and destroy it later, as leaving the screen would.
        ActivityController<VideoCommentActivity> comments = Robolectric.buildActivity(VideoCommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        settle();
        ((EditText) comments.get().findViewById(R.id.et_name)).setText("想了解价格");
        tap(comments.get().findViewById(R.id.iv_send));
        waitUntil(() -> row("videos", 2).get("comment").getAsInt() == 1);
        // Destroying the comments screen and settling plays the part of going back. The detail
        // must then still show one comment in tv_number2 and one like in tv_number3.
        comments.pause().stop().destroy();
        settle();
        pages = list(detail.findViewById(android.R.id.content), R.id.swipe_target);
        assertEquals("1", ((TextView) in(pages, R.id.tv_number2)).getText().toString());
        assertEquals("1", ((TextView) in(pages, R.id.tv_number3)).getText().toString());
    }

    @Test
    public void videoComments_addWithEmoji_emptyTakesTheAppsBranch() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class);
        intent.putExtra("channelCode", "1");
        VideoCommentActivity a = open(VideoCommentActivity.class, intent);
        waitForText(a, "讲得很清楚");

        // Sending an empty comment is refused by the app. The toast appears and the server's
        // comment table keeps its single row.
        tap(a.findViewById(R.id.iv_send));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, table("video_comments").size());

        // 表情面板：点第一个表情，输入框里是它的文字
        tap(a.findViewById(R.id.iv_send2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.face_ll).getVisibility());
        ViewPager pager = a.findViewById(R.id.face_pager);
        // The emoji pager holds one GridView per page. The click is given the adapter's view for
        // position 0, as a tap on the first emoji would be.
        GridView grid = (GridView) pager.getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        EditText et = a.findViewById(R.id.et_name);
        assertEquals("[微笑]", et.getText().toString());

        tap(a.findViewById(R.id.iv_send));
        waitUntil(() -> table("video_comments").size() == 2);
        assertEquals("[微笑]", table("video_comments").get(1).getAsJsonObject().get("content").getAsString());
        // The comment counter of video 1, the video the screen was opened with, goes up with the
        // new comment to 2.
        assertEquals(2, row("videos", 1).get("comment").getAsInt());
        scrollUntilShown(a.findViewById(android.R.id.content), R.id.swipe_target, "[微笑]");
    }

    @Test
    public void replay_playsTheRecordedVideo() throws Exception {
        String url = server.StubServer.url("/img/show_v1.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRePlayActivity.class);
        intent.putExtra("channelCode", url);
        intent.putExtra("channelCode2", server.StubServer.url("/img/show_v1.png"));
        VideoRePlayActivity a = open(VideoRePlayActivity.class, intent);
        JZVideoPlayer video = a.findViewById(R.id.video);
        // The player gets channelCode as its url, and channelCode2 is the cover picture's url.
        assertEquals(url, video.url);
        // Any state other than CURRENT_STATE_NORMAL means the player started when the screen
        // opened, without a tap.
        assertTrue(video.currentState != JZVideoPlayer.CURRENT_STATE_NORMAL);
    }

    private VideoPlayActivity openSquarePlay(String state) throws Exception {
        signIn();
        // The bean is parsed from the first "squares" entry, so the player gets the same data that
        // the square list holds.
        ConsultLiveBean live = new com.google.gson.Gson().fromJson(
                server.StubServer.data("consult").getAsJsonArray("squares").get(0), ConsultLiveBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("channelCode", server.StubServer.url("/img/video1.mp4"));
        intent.putExtra("channelCode2", "");
        intent.putExtra("channelCode3", "上海美联医疗美容医院");
        intent.putExtra("channelCode4", state);
        intent.putExtra("channelCode5", live);
        return open(VideoPlayActivity.class, intent);
    }

    @Test
    public void play_fromTheSquare_whileLive_opensTheLivesRoom() throws Exception {
        // 直播广场的一项: 房间号只在 lives 里
        VideoPlayActivity a = openSquarePlay("3");
        assertEquals("直播中", ((TextView) a.findViewById(R.id.tv_need)).getText().toString());
        // performClick is used instead of tap, so nothing is idled and the started screen is read
        // right away.
        a.findViewById(R.id.img_need).performClick();
        Intent watch = shadowOf(a).getNextStartedActivity();
        assertEquals(com.renraro.unitedstatesmedicine.jigou.activity.VideoWatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("1001", watch.getStringExtra("sessionId"));
    }

    @Test
    public void play_overlayAllowedInSettings_startsTheFloatingPlayer() throws Exception {
        VideoPlayActivity a = openSquarePlay("0");
        // Waits until the live room's details, including the "皮肤" category, are on screen before
        // the card is used.
        waitForText(a, "皮肤");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        // 面诊师卡片上的"查看主页": 先去设置里允许悬浮窗
        a.findViewById(R.id.iv_head).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_home).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // 用户允许后返回: 系统设置页总是以 RESULT_CANCELED 返回
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // The permission is granted before the result arrives, and the result is RESULT_CANCELED.
        // The floating player therefore starts only when the app checks the permission again
        // instead of relying on the result code.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // The floating player runs as a service, and the application's shadow records the next
        // service started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("no floating player", service != null);
        assertEquals(com.renraro.unitedstatesmedicine.online.service.FloatVideoWindowService5.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void play_showsTheConsultantsVideo_startsIt_andFollows() throws Exception {
        signIn();
        String url = server.StubServer.url("/img/show_v1.mp4");
        // 面诊列表点开一位面诊师的视频时带过来的
        ConsultLiveBean live = new com.google.gson.Gson().fromJson(
                "{\"id\":1,\"room_number\":\"1001\",\"videos\":\"" + url + "\",\"consultant_info\":{\"consultant_id\":1,\"state\":0}}",
                ConsultLiveBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("channelCode", url);
        intent.putExtra("channelCode2", server.StubServer.url("/img/show_u3.png"));
        intent.putExtra("channelCode3", "美联医疗美容门诊部");
        // channelCode4 "0" matches the state 0 inside the bean. With it, tv_need reads "我要面诊"
        // instead of the "直播中" that state "3" gives.
        intent.putExtra("channelCode4", "0");
        intent.putExtra("channelCode5", live);
        VideoPlayActivity a = open(VideoPlayActivity.class, intent);
        assertEquals("美联医疗美容门诊部", ((TextView) a.findViewById(R.id.tv_hos_name)).getText().toString());
        assertEquals("我要面诊", ((TextView) a.findViewById(R.id.tv_need)).getText().toString());
        JZVideoPlayer video = a.findViewById(R.id.video);
        assertEquals(url, video.url);
        assertTrue(video.currentState != JZVideoPlayer.CURRENT_STATE_NORMAL);

        // 直播间信息到了: 分类和关注; 点关注, 服务器记下, 标签变成已关注
        waitForText(a, "皮肤");
        TextView follow = a.findViewById(R.id.is_fouces);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> "已关注".contentEquals(follow.getText()));
        com.google.gson.JsonObject c = server.StubServer.data("consult").getAsJsonArray("consultants").get(0).getAsJsonObject();
        // After the follow, the server holds the followers as the JSON array ["1"] and the
        // consultant's focus count as 101.
        assertEquals("[\"1\"]", c.get("followers").toString());
        assertEquals(101, c.get("focus").getAsInt());
    }
}
