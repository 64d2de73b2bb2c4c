/*
 * Robolectric tests of hospital chat. Two tests go from the conversation list into
 * HosChatActivity, and one goes from a consultant's page. The chat tests bind the player service,
 * start GlobalNetWorkService after a sticky connectivity broadcast, and then open a raw socket to
 * the chat port that binds as the hospital. That socket sends and reads JSON, and StubServer.LOG
 * shows what the app sent. The chat activity is opened only after the app has bound as user 1, so
 * no message sent over the socket can arrive before the app has bound.
 */
package com.renraro.unitedstatesmedicine.home;

import android.content.Intent;
import android.widget.EditText;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.HosChatActivity;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmZinXunListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 医院咨询: from the conversation list into the chat, a sent message is listed and kept. */
public class HomeChatTest extends HomeTestBase {

    @Test
    public void sentMessagesAreListedAndKept() throws Exception {
        signIn();
        YmZinXunListActivity list = open(YmZinXunListActivity.class, (String) null);
        waitUntil(() -> screen(list).contains("上海美联医疗美容医院"));
        tapText(list.getWindow().getDecorView(), "上海美联医疗美容医院");
        // The captured intent is not launched here; the test opens HosChatActivity with it later,
        // once the socket peer is in place.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HosChatActivity.class.getName(), next.getComponent().getClassName());

        // the host binds the app's player service as Android would
        com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService player =
                org.robolectric.Robolectric.setupService(com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService.class);
        Intent bind = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService.class);
        // Makes bindService for this intent hand back the player service's real binder.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), player.onBind(bind));
        // MainActivity starts the chat service; Android hands its network receiver the sticky connectivity state
        org.robolectric.RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.Robolectric.setupService(com.renraro.unitedstatesmedicine.show.myview.GlobalNetWorkService.class);
        // the hospital's side of the chat: another client bound as its id
        String hos = next.getStringExtra("channelCode");
        // Integer.getInteger reads the port from the usm.chat.port system property and falls back
        // to 8888 when it is not set.
        java.net.Socket peer = new java.net.Socket("127.0.0.1", Integer.getInteger("usm.chat.port", 8888));
        // A 15 second read timeout makes readLine below fail with an exception instead of hanging.
        peer.setSoTimeout(15000);
        peer.getOutputStream().write(("{\"type\":\"bind_id\",\"from_id\":\"" + hos + "\"}").getBytes("UTF-8"));
        java.io.BufferedReader fromApp = new java.io.BufferedReader(new java.io.InputStreamReader(peer.getInputStream(), "UTF-8"));
        // Waits until the app has bound as user 1, so a message to client 1 can be routed to it.
        waitUntil(() -> StubServer.LOG.toString().contains("\"from_id\":\"1\""));
        HosChatActivity chat = open(HosChatActivity.class, next);
        tap(chat.findViewById(R.id.tv_send));
        // Sending with an empty input only shows a toast.
        assertEquals("不能发空消息", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_name)).setText("双眼皮多少钱?");
        tap(chat.findViewById(R.id.tv_send));
        waitUntil(() -> text(chat.findViewById(R.id.rv_chat)).contains("双眼皮多少钱?"));
        // After sending, the input no longer holds the message.
        assertFalse("双眼皮多少钱?".contentEquals(((EditText) chat.findViewById(R.id.et_name)).getText()));
        waitUntil(() -> StubServer.LOG.toString().contains("chat {") && StubServer.LOG.toString().contains("\"msg\":\"双眼皮多少钱?\""));
        // relayed to the hospital, after the chat's "read" notice
        String relayed = fromApp.readLine();
        while (!relayed.contains("\"type\":\"message\"")) relayed = fromApp.readLine();
        assertTrue(relayed.contains("双眼皮多少钱?"));

        HosChatActivity again = open(HosChatActivity.class, next);
        // A second chat screen opened from the same intent still lists the sent message.
        waitUntil(() -> text(again.findViewById(R.id.rv_chat)).contains("双眼皮多少钱?"));

        // the hospital answers: the open chat lists it
        peer.getOutputStream().write(("{\"type\":\"message\",\"from_id\":\"" + hos + "\",\"to_client_id\":\"1\","
                + "\"content\":{\"item_type\":\"text\",\"msg\":\"五千起\"}}").getBytes("UTF-8"));
        waitUntil(() -> text(again.findViewById(R.id.rv_chat)).contains("五千起"));
        // its avatar opens the hospital's page, not mine
        android.view.View row = find(again.findViewById(R.id.rv_chat), "五千起");
        while (row.getParent() != again.findViewById(R.id.rv_chat)) row = (android.view.View) row.getParent();
        tap(row.findViewById(R.id.iv_head));
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(hos, page.getStringExtra("channelCode"));
        // The default is true, so this check also fails when channelCode2 is missing.
        assertFalse(page.getBooleanExtra("channelCode2", true));
        peer.close();
    }

    @Test
    public void aReadNoticeWhileTheNetworkCheckFailsIsNotListedAsAMessage() throws Exception {
        signIn();
        YmZinXunListActivity list = open(YmZinXunListActivity.class, (String) null);
        waitUntil(() -> screen(list).contains("上海美联医疗美容医院"));
        tapText(list.getWindow().getDecorView(), "上海美联医疗美容医院");
        Intent next = shadowOf(list).getNextStartedActivity();
        String hos = next.getStringExtra("channelCode");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // the host binds the app's player service as Android would
        com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService player =
                org.robolectric.Robolectric.setupService(com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService.class);
        Intent bind = new Intent(app, com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), player.onBind(bind));
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.Robolectric.setupService(com.renraro.unitedstatesmedicine.show.myview.GlobalNetWorkService.class);
        java.net.Socket peer = new java.net.Socket("127.0.0.1", Integer.getInteger("usm.chat.port", 8888));
        peer.getOutputStream().write(("{\"type\":\"bind_id\",\"from_id\":\"" + hos + "\"}").getBytes("UTF-8"));
        waitUntil(() -> StubServer.LOG.toString().contains("\"from_id\":\"1\""));

        // the hospital's chat marks the user's messages read while the phone's network check fails
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The network info is saved here so it can be restored after the failure window.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network info, the app's network check fails while the read notice
        // arrives.
        shadowOf(cm).setActiveNetworkInfo(null);
        peer.getOutputStream().write(("{\"type\":\"read\",\"to_client_id\":\"1\",\"from_id\":\"" + hos + "\","
                + "\"content\":{\"item_type\":\"text\",\"msg\":\"我是测试数据\"}}").getBytes("UTF-8"));
        waitUntil(() -> StubServer.LOG.toString().contains("\"type\":\"read\""));
        // Forty rounds of 50 ms of main-looper time plus sleep() give both the main thread and
        // background work time to handle the notice.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep();
        }
        // back online, the hospital answers; the chat lists the answer and no read notice
        shadowOf(cm).setActiveNetworkInfo(network);
        peer.getOutputStream().write(("{\"type\":\"message\",\"from_id\":\"" + hos + "\",\"to_client_id\":\"1\","
                + "\"content\":{\"item_type\":\"text\",\"msg\":\"五千起\"}}").getBytes("UTF-8"));
        waitUntil(() -> StubServer.LOG.toString().contains("五千起"));
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep();
        }
        // The chat screen is opened only after both frames have been handled, so it shows only
        // what the app kept.
        HosChatActivity chat = open(HosChatActivity.class, next);
        waitUntil(() -> text(chat.findViewById(R.id.rv_chat)).contains("五千起"));
        // The read notice's text must not appear as a chat item.
        assertFalse(text(chat.findViewById(R.id.rv_chat)).contains("我是测试数据"));
        peer.close();
    }

    @Test
    public void aConsultantsPageOpensTheChatWithItsUser() throws Exception {
        signIn();   // user 1; consultant 1 (李雅) is user 200
        // The page is opened with consultant id 1.
        PhysiscansOppoListActivity page = open(PhysiscansOppoListActivity.class, "1");
        waitUntil(() -> screen(page).contains("李雅"));
        tap(page.findViewById(R.id.tv_chat));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HosChatActivity.class.getName(), next.getComponent().getClassName());
        // The chat is addressed by the consultant's user id, not by the id the page was opened
        // with.
        assertEquals("200", next.getStringExtra("channelCode"));
    }
}
