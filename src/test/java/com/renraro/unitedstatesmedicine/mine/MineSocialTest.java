package com.renraro.unitedstatesmedicine.mine;

import android.content.Intent;
import android.widget.CheckBox;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.HistoryListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MessageListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineMessageActivity;
import com.renraro.unitedstatesmedicine.mine.activity.SearchRecordActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ShowListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Messages, follows, history and consult records. */
public class MineSocialTest extends MineTestBase {

    @Test
    public void messages_centreOpensTheTeamNotices() throws Exception {
        signIn();
        MineMessageActivity centre = open(MineMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineMessageActivity.class).putExtra("channelCode", 1L).putExtra("channelCode2", 2));
        tap(centre, R.id.rl_id3);
        MessageListActivity notices = next(centre, MessageListActivity.class);
        waitFor(() -> texts(notices).contains("小丽"));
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
        tap(row(history, "伊美医疗美容医院").findViewById(R.id.cb_choose));
        tap(history, R.id.tv_delete);
        assertEquals(0, StubServer.data("mine").getAsJsonArray("history").size());
        HistoryListActivity again = open(HistoryListActivity.class);
        assertFalse(texts(again).contains("伊美医疗美容医院"));
    }

    @Test
    public void consultRecords_showTheConsultantsTalkedTo() throws Exception {
        signIn();
        SearchRecordActivity records = open(SearchRecordActivity.class);
        waitFor(() -> texts(records).contains("李咨询师"));
    }
}
