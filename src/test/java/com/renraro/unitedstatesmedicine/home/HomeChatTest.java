package com.renraro.unitedstatesmedicine.home;

import android.content.Intent;
import android.widget.EditText;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.HosChatActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmZinXunListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 医院咨询: from the conversation list into the chat, a sent message is listed and kept. */
public class HomeChatTest extends HomeTestBase {

    @Test
    public void sentMessagesAreListedAndKept() throws Exception {
        signIn();
        YmZinXunListActivity list = open(YmZinXunListActivity.class, (String) null);
        waitUntil(() -> screen(list).contains("上海美联医疗美容医院"));
        tapText(list.getWindow().getDecorView(), "上海美联医疗美容医院");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HosChatActivity.class.getName(), next.getComponent().getClassName());

        // the host binds the app's player service as Android would
        com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService player =
                org.robolectric.Robolectric.setupService(com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService.class);
        Intent bind = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService.class);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), player.onBind(bind));
        HosChatActivity chat = open(HosChatActivity.class, next);
        tap(chat.findViewById(R.id.tv_send));
        assertEquals("不能发空消息", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_name)).setText("双眼皮多少钱?");
        tap(chat.findViewById(R.id.tv_send));
        waitUntil(() -> text(chat.findViewById(R.id.rv_chat)).contains("双眼皮多少钱?"));
        assertFalse("双眼皮多少钱?".contentEquals(((EditText) chat.findViewById(R.id.et_name)).getText()));

        HosChatActivity again = open(HosChatActivity.class, next);
        waitUntil(() -> text(again.findViewById(R.id.rv_chat)).contains("双眼皮多少钱?"));
    }
}
