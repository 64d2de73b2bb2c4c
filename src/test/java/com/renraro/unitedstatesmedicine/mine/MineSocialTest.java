/*
 * Drives the mine screens as a signed-in user through the Ui helpers, then checks what the screens
 * render and what the stub server's JSON data holds. Each test signs in, opens a screen with open,
 * and waits with waitFor or settle for the asynchronous answers. It then taps views and asserts on
 * the texts collected from the view tree or on collections in StubServer.data. The missed-video
 * test adds users and rooms to the server data before opening the message centre, so they are in
 * place when the screen first asks for them.
 */
package com.renraro.unitedstatesmedicine.mine;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.HistoryListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MessageListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineMessageActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineServiceListActivity;
import com.renraro.unitedstatesmedicine.home.activity.HosChatActivity;
import com.renraro.unitedstatesmedicine.mine.activity.SearchRecordActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ShowListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Messages (missed videos), follows and unfollows, history and consult records. */
public class MineSocialTest extends MineTestBase {

    @Test
    public void onlineService_chatsWithTheServiceAccount() throws Exception {
        signIn();
        MineServiceListActivity service = open(MineServiceListActivity.class);
        settle();
        tap(service, R.id.tv_call_phone2);
        // Robolectric records the started Intent instead of running the chat screen;
        // getNextStartedActivity pops it, so the checks are on its target class and its
        // "channelCode" extra.
        Intent chat = org.robolectric.Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(HosChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("9", chat.getStringExtra("channelCode"));
    }

    @Test
    public void messages_missedVideosAreTheCallsToTheUserThatEndedUnanswered() throws Exception {
        // the consultant 李雅 (consultant 1) signs in by her seeded phone; 陈晓's seeded call, and 张女士's, ended
        // unanswered, 李女士's call was joined
        signIn("13800000200");
        // The added users give user ids 2 and 3 a name and phone, so rooms pointing at those ids
        // can be shown by name.
        for (String u : new String[]{"{id:2,phone:'13800000002',user_name:'张女士'}", "{id:3,phone:'13800000003',user_name:'李女士'}"}) {
            StubServer.data("base").getAsJsonArray("users").add(JsonParser.parseString(u));
        }
        JsonArray rooms = StubServer.data("jigou").getAsJsonArray("rooms");
        // This ended room has an empty members list, so by the test's rule it is a missed call and
        // its user must be listed.
        rooms.add(JsonParser.parseString("{room_id:'100008',consultant_id:1,user_id:'2',state:'ended',members:[],end_time:1560000000000}"));
        // Same consultant and end time, but one member joined, so this room's user must stay out
        // of the list.
        rooms.add(JsonParser.parseString("{room_id:'100009',consultant_id:1,user_id:'3',state:'ended',members:['200'],end_time:1560000000000}"));
        MineMessageActivity centre = open(MineMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineMessageActivity.class).putExtra("channelCode", 1L).putExtra("channelCode2", 2));
        // rl_id3 is the entry that starts MessageListActivity; next fails unless exactly that
        // class was started last.
        tap(centre, R.id.rl_id3);
        MessageListActivity missed = next(centre, MessageListActivity.class);
        // Both names are awaited together because the rows bind only after the server answers;
        // checking one could pass on a half-filled list.
        waitFor(() -> texts(missed).contains("张女士") && texts(missed).contains("陈晓"));
        // Checked only after the wait, so the joined call's absence reflects a loaded list rather
        // than an empty one.
        assertFalse(texts(missed).contains("李女士"));
    }

    @Test
    public void follows_aFollowedShopIsUnfollowed() throws Exception {
        signIn();
        ShowListActivity mine = open(ShowListActivity.class);
        // Switches the list to its shop tab; tapText climbs to the parent that holds the click
        // listener.
        tapText(mine, "商铺");
        waitFor(() -> texts(mine).contains("伊美官方旗舰店"));
        // tv_date2 in the shop's row opens a confirm dialog rather than unfollowing at once, hence
        // the dialog tap next.
        tapRow(mine, "伊美官方旗舰店", R.id.tv_date2);
        tapInDialog(R.id.pop_check_sure);
        // First waits for the server's first shop to lose its follower, then separately for the
        // screen to drop the row, since the list refresh follows the server change.
        waitFor(() -> StubServer.data("shopping").getAsJsonArray("shops").get(0).getAsJsonObject().getAsJsonArray("followers").size() == 0);
        waitFor(() -> !texts(mine).contains("伊美官方旗舰店"));
    }

    @Test
    public void follows_showTheFollowedDoctors() throws Exception {
        signIn();
        ShowListActivity mine = open(ShowListActivity.class);
        tapText(mine, "医师");
        waitFor(() -> texts(mine).contains("王医生"));
    }

    @Test
    public void history_listsVisitsAndDeletesTheCheckedOne() throws Exception {
        signIn();
        HistoryListActivity history = open(HistoryListActivity.class);
        waitFor(() -> texts(history).contains("伊美医疗美容医院"));
        // The row's checkbox marks the visit; tv_delete removes only marked rows.
        tap(row(history, "伊美医疗美容医院").findViewById(R.id.cb_choose));
        tap(history, R.id.tv_delete);
        // Read without waiting because tap already ran settle, which lets the delete request
        // answer.
        assertEquals(0, StubServer.data("mine").getAsJsonArray("history").size());
        // A fresh screen proves the server no longer returns the visit, not only that the old list
        // hid the row.
        HistoryListActivity again = open(HistoryListActivity.class);
        assertFalse(texts(again).contains("伊美医疗美容医院"));
    }

    @Test
    public void history_rowShowsTheVisitedHospitalsCategory() throws Exception {
        signIn();
        HistoryListActivity history = open(HistoryListActivity.class);
        waitFor(() -> texts(history).contains("伊美医疗美容医院"));
        // Reads the category label from the hospital's own row, so another row's category cannot
        // satisfy the check.
        assertEquals("整形外科", ((TextView) row(history, "伊美医疗美容医院").findViewById(R.id.tv_cat_name)).getText().toString());
    }

    @Test
    public void consultRecords_showTheConsultantsTalkedTo() throws Exception {
        signIn();
        SearchRecordActivity records = open(SearchRecordActivity.class);
        // Passes once any shown text contains the consultant's name from the seeded records.
        waitFor(() -> texts(records).contains("李咨询师"));
    }
}
