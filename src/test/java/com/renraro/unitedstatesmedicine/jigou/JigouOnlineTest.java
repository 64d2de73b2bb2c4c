/*
 * Runs the call and live screens against StubServer's "jigou" data, with ZegoLiveRoom instances
 * acting as the other phones in a room. user() signs in, stores a location and grants the needed
 * permissions before each test. Every peer made by peer() is kept in peers and logged out after
 * the test. The tests advance the paused main looper through waitFor and read server state with
 * room(), which scans the rooms array for the last entry in a given state. The floating-window
 * tests bind or build the services by hand through ServiceController and walk the activity
 * lifecycle back to the call.
 */
package com.renraro.unitedstatesmedicine.jigou;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.NoticeDialogActivity;
import com.renraro.unitedstatesmedicine.base.jpush.MyReceiver;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoWatchActivity;
import com.renraro.unitedstatesmedicine.jigou.adapter.VideoLiveViewAdapter;
import com.renraro.unitedstatesmedicine.jigou.base.ZegoApiManager;
import com.renraro.unitedstatesmedicine.jigou.widgets.VideoLiveView;
import com.renraro.unitedstatesmedicine.online.service.FloatVideoWindowService3;
import com.renraro.unitedstatesmedicine.online.service.FloatVideoWindowService5;
import com.renraro.unitedstatesmedicine.online.service.MyOnlineService;
import com.renraro.unitedstatesmedicine.show.activity.VideoPlayActivity;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 视频面诊（VideoTalkActivity）、观看直播（VideoWatchActivity）和通话悬浮窗. */
public class JigouOnlineTest extends AppTestBase {

    private Application app;
    /**
     * Peers from the current test, so that peersLeave can log each one out after it.
     */
    private final List<ZegoLiveRoom> peers = new java.util.ArrayList<>();

    @Before
    public void user() throws Exception {
        app = RuntimeEnvironment.getApplication();
        signIn();
        SettingDao.setLatLng("31.20,121.40");
        // Granted before any screen opens, so the call and live screens find these permissions
        // already given.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void peersLeave() {
        // Logs every peer out, so a room left open by one test carries no member into the next.
        for (ZegoLiveRoom p : peers) p.logoutRoom();
    }

    /** Another phone in the room (the consultant, the caller, a live's host): it logs in and publishes its camera. */
    private ZegoLiveRoom peer(String roomId, String userId, String name) {
        // setUser is static and is set just before this peer is created and logs in.
        ZegoLiveRoom.setUser(userId, name);
        ZegoLiveRoom peer = new ZegoLiveRoom();
        peer.initSDK(0, new byte[0]);
        peer.loginRoom(roomId, name, 2, (code, streams) -> { });
        // The stream id is "s-" plus the user id, so user "200" publishes "s-200", the id the
        // tests expect in the big window.
        peer.startPublishing("s-" + userId, name, 0);
        peers.add(peer);
        return peer;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, each advancing looper time by 20 ms and sleeping 20 ms of real
        // time, about 5 s in all. It does not fail on a timeout, so callers assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A last idle runs anything posted during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest room in that state (the seed holds an ended call of its own). */
    private static JsonObject room(String state) {
        JsonObject newest = null;
        for (JsonElement e : StubServer.data("jigou").getAsJsonArray("rooms")) {
            // Later matches overwrite earlier ones, so the last matching entry in the array is
            // returned; null means no room is in that state.
            if (state.equals(e.getAsJsonObject().get("state").getAsString())) newest = e.getAsJsonObject();
        }
        return newest;
    }

    /** The extras the consultant screens (PhysiscansOppoListActivity, ConsultFragmentMain) pass for a new call. */
    private ActivityController<VideoTalkActivity> call(String choiseType) {
        HomeConf conf = new HomeConf();
        conf.setLevel_one(1);
        conf.setLevel_two("0.3");
        Intent intent = new Intent(app, VideoTalkActivity.class).putExtra("sessionId", "").putExtra("createRoom", true)
                .putExtra("conf", conf).putExtra("id2", "1").putExtra("name", "李雅").putExtra("cat_id", "2")
                .putExtra("choise_type", choiseType);
        // setup runs the whole launch lifecycle, so the room is requested while the activity
        // starts.
        return Robolectric.buildActivity(VideoTalkActivity.class, intent).setup();
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** Starts a call; the consultant's phone joins the room and publishes. */
    private ZegoLiveRoom consultantJoins(VideoTalkActivity a) throws Exception {
        // The consultant can only join after the server has recorded the room as open, because the
        // room id comes from that entry.
        waitFor(() -> room("open") != null);
        ZegoLiveRoom consultant = peer(room("open").get("room_id").getAsString(), "200", "李雅");
        RecyclerView grid = a.findViewById(R.id.vt_normal_video_window_set);
        // The call counts as joined once the grid holds one tile and the big window plays the
        // consultant's stream.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && "s-200".equals(((VideoLiveView) a.findViewById(R.id.vt_big_video_window)).getStreamID()));
        return consultant;
    }

    @Test
    public void consultationCallWaitsTalksOnceTheConsultantJoinsAndBillsTheTalkedMinutes() throws Exception {
        // The choise_type string is the only extra that differs from the other call tests, and
        // "-1" selects the billed path checked here.
        ActivityController<VideoTalkActivity> c = call("-1");
        VideoTalkActivity a = c.get();
        waitFor(() -> room("open") != null);
        // waiting screen: the consultant and hospital the server gave the new room
        assertEquals("李雅", text(a, R.id.tv_doctor_name).getText().toString());
        assertEquals("上海美联医疗美容医院", text(a, R.id.tv_company).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.call_wait_bg).getVisibility());
        // a billed call (choise_type -1) starts the online timer once the room is checked
        waitFor(() -> a.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE);
        List<String> services = new java.util.ArrayList<>();
        // getNextStartedService returns one entry per call, so the loop drains every service
        // started so far.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) services.add(i.getComponent().getClassName());
        assertTrue(services.contains(MyOnlineService.class.getName()));

        ZegoLiveRoom consultant = consultantJoins(a);
        VideoLiveView big = a.findViewById(R.id.vt_big_video_window);
        RecyclerView grid = a.findViewById(R.id.vt_normal_video_window_set);
        assertEquals(View.GONE, a.findViewById(R.id.call_wait_bg).getVisibility());
        assertEquals("s-200", big.getStreamID());
        assertEquals("用户名:李雅", text(a, R.id.tv_user_name).getText().toString());
        // the user's own camera went into the small tile
        assertEquals(SettingDao.getAccount(), ((VideoLiveViewAdapter) grid.getAdapter()).getCurrentList().get(0).userName);

        // the consultant invites to a visit: the message is shown as a question
        consultant.sendRoomMessage(1, 1, "InviteUpDoor", (code, room, id) -> { });
        // Idles so the room message reaches the screen and its dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方发来上门预约 , 是否接受?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // two and a half minutes talked; hang up and confirm: the bill counts the minutes after the free one
        String roomId = room("open").get("room_id").getAsString();
        // Sets the open room's start time 150 000 ms (two and a half minutes) in the past. The
        // bill dialog below expects ¥0.60, which is two of the 0.3 level_two unit from the
        // intent's HomeConf.
        room("open").addProperty("start_time", System.currentTimeMillis() - 150_000);
        // The click runs without idling the looper, so the confirm dialog read next must be shown
        // at once.
        a.findViewById(R.id.vt_btn_close).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.vt_dialog_logout_message), ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        confirm.findViewById(R.id.tv_positive).performClick();
        // The bill dialog is told apart from the confirm dialog by its tv_money view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_money) != null);
        assertEquals("¥0.60元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString());
        assertEquals("本次通话时长:2分钟", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_times)).getText().toString());
        // The room that was open now appears under the ended state, with the same id.
        assertEquals(roomId, room("ended").get("room_id").getAsString());
        JsonObject order = StubServer.data("jigou").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(1, StubServer.data("jigou").getAsJsonArray("orders").size());
        // The hang-up creates exactly one order, which is still unpaid.
        assertFalse(order.get("paid").getAsBoolean());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        assertTrue(a.isFinishing());
        // out of the live room: nothing can be played any more
        assertFalse(ZegoApiManager.getInstance().getZegoLiveRoom().startPlayingStream("s-200", null));
    }

    @Test
    public void consultantLeavingEndsTheCall() throws Exception {
        // A call with choise_type "1", which the consultant then leaves.
        VideoTalkActivity a = call("1").get();
        ZegoLiveRoom consultant = consultantJoins(a);
        String roomId = room("open").get("room_id").getAsString();
        consultant.logoutRoom();
        // Advances looper time 9 s at once, so delayed checks of the consultant's presence can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        waitFor(() -> roomId.equals(room("ended").get("room_id").getAsString()));
        // The message shown when the other side leaves.
        assertEquals("对方已退出聊天", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(roomId, room("ended").get("room_id").getAsString());
    }

    @Test
    public void offlineConsultantEndsTheCallOnceWithTheServersReason() throws Exception {
        // The HomeConf has only level_two set, and the call names consultant "3".
        HomeConf conf = new HomeConf();
        conf.setLevel_two("0.3");
        Intent intent = new Intent(app, VideoTalkActivity.class).putExtra("sessionId", "").putExtra("createRoom", true)
                .putExtra("conf", conf).putExtra("id2", "3").putExtra("choise_type", "1");
        VideoTalkActivity a = Robolectric.buildActivity(VideoTalkActivity.class, intent).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("面诊师下线", ShadowToast.getTextOfLatestToast());
        // No open room was created for the offline consultant.
        assertEquals(null, room("open"));
        // Ten seconds of looper time in 2 s steps, each followed by 200 ms of real time, give any
        // repeated end-of-call work a chance to run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            Thread.sleep(200);
        }
        assertTrue(a.isFinishing());
        long dissolves = new java.util.ArrayList<>(StubServer.LOG).stream().filter(l -> l.contains("/api/room/dissolve")).count();
        // Exactly one dissolve request reached the server while the call ended.
        assertEquals(1, dissolves);
    }

    @Test
    public void watchingAnEndedLiveLeavesAndTellsTheServer() throws Exception {
        // sessionId names the live room 1001 to be watched.
        Intent intent = new Intent(app, VideoWatchActivity.class).putExtra("sessionId", "1001")
                .putExtra("pic", StubServer.url("/img/con1.png")).putExtra("hos_id", "上海美联医疗美容医院");
        VideoWatchActivity a = Robolectric.buildActivity(VideoWatchActivity.class, intent).setup().get();
        assertEquals("上海美联医疗美容医院", text(a, R.id.tv_hos_name).getText().toString());
        // The viewer is counted in the live room's viewers once it has entered.
        waitFor(() -> room("live") != null && room("live").getAsJsonArray("viewers").size() == 1);
        assertEquals("1001", room("live").get("room_id").getAsString());
        // the live-room service lists no stream of the anchor: the live is over
        waitFor(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast()));
        // Advances 2 s of looper time after the toast, so the leave that follows it can run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> room("live").getAsJsonArray("viewers").size() == 0);
        assertEquals(0, room("live").getAsJsonArray("viewers").size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void watchingALiveWhileItsHostStreamsUntilTheHostStops() throws Exception {
        // The host publishes before the viewer opens the screen, so the host's stream is already
        // listed when the viewer enters.
        ZegoLiveRoom host = peer("1001", "200", "李雅");
        Intent intent = new Intent(app, VideoWatchActivity.class).putExtra("sessionId", "1001")
                .putExtra("pic", StubServer.url("/img/con1.png")).putExtra("hos_id", "上海美联医疗美容医院");
        VideoWatchActivity a = Robolectric.buildActivity(VideoWatchActivity.class, intent).setup().get();
        waitFor(() -> "进入房间成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("s-200", ((VideoLiveView) a.findViewById(R.id.vt_big_video_window)).getStreamID());
        assertEquals(1, room("live").getAsJsonArray("viewers").size());
        assertFalse(a.isFinishing());
        host.stopPublishing();
        // Advances 6 s of looper time after the host stops, so the viewer's check for the stream
        // can run and the viewer can leave.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        waitFor(() -> room("live").getAsJsonArray("viewers").size() == 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void consultantAcceptsAPushedCallAndJoinsTheCallersRoom() throws Exception {
        // The caller, user 2 named 小王, waits in room 100000 and publishes stream "s-2".
        peer("100000", "2", "小王");
        // Closes the activities tracked by the library's ActivityManager before the push arrives.
        ActivityManager.finishAllActivity();
        // The push extras carry type 1, the caller's room id, the caller's name and the message
        // that the notice dialog shows.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7L)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1,\"roomid\":\"100000\",\"user_name\":\"小王\",\"msg\":\"想和您视频面诊\"}");
        // The receiver is called directly with the push intent, as if JPush had delivered it.
        new MyReceiver().onReceive(app, push);
        // The notice screen is built from the intent the receiver started.
        NoticeDialogActivity notice = Robolectric.buildActivity(NoticeDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("小王", text(notice, R.id.tv_name).getText().toString());
        assertEquals("想和您视频面诊", text(notice, R.id.tv_msg).getText().toString());
        notice.findViewById(R.id.tv_accept).performClick();
        waitFor(notice::isFinishing);
        // Accepting writes "accepted" for room 100000 into the "base" data set's rooms map.
        assertEquals("accepted", StubServer.data("base").getAsJsonObject("rooms").get("100000").getAsString());
        // The call screen is built from the intent the notice started as it finished.
        VideoTalkActivity a = Robolectric.buildActivity(VideoTalkActivity.class, shadowOf(notice).getNextStartedActivity()).setup().get();
        waitFor(() -> room("waiting").getAsJsonArray("members").size() == 1);
        // The one member now waiting in the room has id "1".
        assertEquals("1", room("waiting").getAsJsonArray("members").get(0).getAsString());
        waitFor(() -> "s-2".equals(((VideoLiveView) a.findViewById(R.id.vt_big_video_window)).getStreamID()));
    }

    @Test
    public void callGoesToTheFloatingWindowAndBack() throws Exception {
        ActivityController<VideoTalkActivity> c = call("1");
        VideoTalkActivity a = c.get();
        consultantJoins(a);
        VideoLiveView big = a.findViewById(R.id.vt_big_video_window);

        // the floating-window service as Android binds it
        ServiceController<FloatVideoWindowService3> s = Robolectric.buildService(FloatVideoWindowService3.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatVideoWindowService3.class), s.get().onBind(null));

        // minimise: the overlay permission is asked for first
        a.findViewById(R.id.vt_btn_front_camera2).performClick();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Permission is granted before the result is delivered, so the result handler finds that
        // overlays are allowed.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        // Delivering the result made exactly one service binding.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // created on the bind: the call's big picture moves into the floating window
        s.create();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup parent = (ViewGroup) big.getParent();
        // The call's video view now sits inside the floating window's video_view_0 container.
        assertEquals(R.id.video_view_0, parent.getId());
        assertEquals("s-200", big.getStreamID());

        // tapping the window opens the call again
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens (the overlay permission settings)
        }
        // Every earlier started activity was drained above, so the next started activity read
        // afterwards comes from this tap.
        parent.performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoTalkActivity.class.getName(), back.getComponent().getClassName());
        // Walks the activity back through its lifecycle, as Android would when the call screen
        // returns to the front.
        c.pause().stop().restart().start().resume();
        // The same video view object is back in the call screen's rl_contain container.
        assertSame(a.findViewById(R.id.rl_contain), big.getParent());
        // Returning stops the floating-window service.
        assertEquals(FloatVideoWindowService3.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // opened by the tap, so the closing window does not open the call a second time
        s.destroy();
        // Destroying the service after the tap starts no further activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
    @Test
    public void liveVideoGoesToTheFloatingPlayerAndBack() throws Exception {
        // The first square entry of the "consult" data set is parsed into the bean that
        // VideoPlayActivity receives.
        JsonObject square = StubServer.data("consult").getAsJsonArray("squares").get(0).getAsJsonObject();
        ConsultLiveBean bean = new Gson().fromJson(square, ConsultLiveBean.class);
        String url = StubServer.url("/img/video1.mp4");
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("channelCode", url).putExtra("channelCode2", "")
                .putExtra("channelCode3", "上海美联医疗美容医院").putExtra("channelCode4", "0").putExtra("channelCode5", bean);
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // minimised (overlay permission granted): the video goes on in a floating player
        c.get().startVideoService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatVideoWindowService5.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent that was actually started and is created at once.
        ServiceController<FloatVideoWindowService5> s = Robolectric.buildService(FloatVideoWindowService5.class, started).create();
        shadowOf(Looper.getMainLooper()).idle();
        // The views added through the window manager; the last one is taken as the floating
        // player's window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        JZVideoPlayerStandard floating = windows.get(windows.size() - 1).findViewById(R.id.video);
        // The floating player plays the same URL the video page was given.
        assertEquals(url, floating.url);

        // back to the video page, which closes the floating player
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the consultant's list opened on minimising
        }
        ((View) floating.getParent()).findViewById(R.id.tv_return).performClick();
        // The return button opens the video page again.
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().restart().start();
        // Restarting the video page stops the floating player service.
        assertEquals(FloatVideoWindowService5.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        s.destroy();
    }
}
