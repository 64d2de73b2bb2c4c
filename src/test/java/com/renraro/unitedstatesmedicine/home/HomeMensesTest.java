/*
 * Walks the period helper, starting from a user with no settings. Submitting the setting screen's
 * defaults stores day 6 and spacing 28 for user 1 and starts the month view. That view's title
 * must match the month in the Asia/Shanghai zone while the default zone is UTC. From the month
 * view, the update screen shows the stored 6 and saves the day confirmed in its dialog. The
 * knowledge list then opens an article whose body goes into a web view. Each screen is built from
 * the intent the previous one started.
 */
package com.renraro.unitedstatesmedicine.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.MensesDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.MensesKnowledgeActivity;
import com.renraro.unitedstatesmedicine.home.activity.MensesSettingActivity;
import com.renraro.unitedstatesmedicine.home.activity.MensesUpdateActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowArticleDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 例假助手: 设置, 月历 (服务器时区的月份), 修改设置, 经期知识和文章. */
public class HomeMensesTest extends HomeTestBase {

    /**
     * Reads user 1's live menses record, which does not exist until the first submit.
     */
    private static JsonObject mine() {
        return StubServer.data("home").getAsJsonObject("menses").getAsJsonObject("1");
    }

    @Test
    public void settingUpShowsTheMonthThenUpdateAndKnowledge() throws Exception {
        signIn();
        // Shanghai is eight hours ahead of UTC, so at 17:00 UTC on a month's last day it is
        // already the next month there. The title must follow the server's month, not the phone's.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));   // the phone west of the server's zone
        // This precondition ensures that what gets stored comes from the setting screen's
        // untouched defaults.
        assertFalse(StubServer.data("home").getAsJsonObject("menses").has("1"));
        MensesSettingActivity set = open(MensesSettingActivity.class, (String) null);
        tap(set.findViewById(R.id.tv_submit));
        waitUntil(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, mine().get("day").getAsInt());
        assertEquals(28, mine().get("spacing").getAsInt());
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(MensesDetailActivity.class.getName(), next.getComponent().getClassName());

        MensesDetailActivity detail = open(MensesDetailActivity.class, next);
        SimpleDateFormat serverMonth = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        serverMonth.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // The expected title is built in the test with the server's zone and the same pattern as
        // the screen.
        String month = serverMonth.format(new Date());
        TextView date = detail.findViewById(R.id.tv_date);
        waitUntil(() -> month.contentEquals(date.getText()));

        tap(detail.findViewById(R.id.ll_team4));
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MensesUpdateActivity.class.getName(), next.getComponent().getClassName());
        MensesUpdateActivity update = open(MensesUpdateActivity.class, next);
        TextView days = update.findViewById(R.id.tv_time2);
        waitUntil(() -> "6".contentEquals(days.getText()));
        tap(update.findViewById(R.id.rl_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog is confirmed with its starting choice, so the test records whatever day it
        // shows instead of setting one.
        tap(picker.findViewById(R.id.tv_sure));
        String chosen = days.getText().toString();
        tap(update.findViewById(R.id.tv_submit));
        // Waiting for the screen to finish gives the save request time to land before the stored
        // day is read.
        waitUntil(update::isFinishing);
        assertEquals(chosen, mine().get("day").getAsString());

        // The month view opened earlier is reused after the update screen has closed.
        tap(detail.findViewById(R.id.ll_team3));
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MensesKnowledgeActivity.class.getName(), next.getComponent().getClassName());
        MensesKnowledgeActivity know = open(MensesKnowledgeActivity.class, next);
        waitUntil(() -> screen(know).contains("经期饮食注意事项") && screen(know).contains("痛经的缓解方法"));
        tapText(know.getWindow().getDecorView(), "经期饮食注意事项");
        next = shadowOf(know).getNextStartedActivity();
        assertEquals(ShowArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        ShowArticleDetailActivity article = open(ShowArticleDetailActivity.class, next);
        TextView title = article.findViewById(R.id.tv_article_title);
        waitUntil(() -> "经期饮食注意事项".contentEquals(title.getText()));
        WebView web = (WebView) ((ViewGroup) article.findViewById(R.id.layoutWebView)).getChildAt(0);
        // The article body is checked in the HTML passed to the web view, not in the screen text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("少吃生冷辛辣"));
    }
}
