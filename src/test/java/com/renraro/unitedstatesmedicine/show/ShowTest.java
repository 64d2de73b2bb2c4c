package com.renraro.unitedstatesmedicine.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.activity.ShowArticleDetailActivity2;
import com.renraro.unitedstatesmedicine.show.activity.ShowDiaryDetailActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community: diary and article detail (like, comment), comments with emoji. */
public class ShowTest extends AppTestBase {

    private static JsonArray table(String name) {
        return StubServer.data("show").getAsJsonArray(name);
    }

    private static JsonObject row(String name, int id) {
        for (int i = 0; i < table(name).size(); i++) {
            JsonObject o = table(name).get(i).getAsJsonObject();
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    @Test
    public void diaryDetail_likeAndComment_areKeptAndShown_emptyCommentIsRefused() throws Exception {
        signIn();
        ShowDiaryDetailActivity a = open(ShowDiaryDetailActivity.class, "2");
        TextView likes = a.findViewById(R.id.tv_content3);
        waitUntil(() -> "(1点赞)".contentEquals(likes.getText()));
        assertEquals("安琪", ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString());

        tap(a.findViewById(R.id.iv_favors));
        waitUntil(() -> row("posts", 2).get("give_like").getAsInt() == 2);
        waitUntil(() -> "(2点赞)".contentEquals(likes.getText()));

        tap(a.findViewById(R.id.tv_submit));
        assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, table("comments").size());

        ((EditText) a.findViewById(R.id.et_name)).setText("好看[微笑]");
        tap(a.findViewById(R.id.tv_submit));
        waitUntil(() -> table("comments").size() == 3);
        assertEquals("好看[微笑]", table("comments").get(2).getAsJsonObject().get("content").getAsString());
        waitUntil(() -> text(a.getWindow().getDecorView()).contains("好看"));
    }

    @Test
    public void articleDetail_likeAndComment_changeTheServersCounts() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowArticleDetailActivity2.class);
        intent.putExtra("channelCode", "1");
        ShowArticleDetailActivity2 a = open(ShowArticleDetailActivity2.class, intent);
        waitUntil(() -> "夏季防晒指南".contentEquals(((TextView) a.findViewById(R.id.tv_article_title)).getText()));
        waitUntil(() -> text(a.getWindow().getDecorView()).contains("很实用"));

        tap(a.findViewById(R.id.iv_favors));
        waitUntil(() -> row("articles", 1).get("give_like").getAsInt() == 4);
        waitUntil(() -> "4".contentEquals(((TextView) a.findViewById(R.id.tv_favor)).getText()));

        tap(a.findViewById(R.id.tv_comment));
        ((EditText) a.findViewById(R.id.et_name)).setText("学到了");
        tap(a.findViewById(R.id.tv_submit));
        waitUntil(() -> table("article_comments").size() == 2);
        waitUntil(() -> text(a.getWindow().getDecorView()).contains("学到了"));
        assertEquals(2, row("articles", 1).get("comment").getAsInt());
    }

    @Test
    public void videoComments_addWithEmoji_emptyTakesTheAppsBranch() throws Exception {
        signIn();
        VideoCommentActivity a = open(VideoCommentActivity.class, "1");
        waitUntil(() -> text(a.getWindow().getDecorView()).contains("讲得很清楚"));

        tap(a.findViewById(R.id.iv_send));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, table("video_comments").size());

        // 表情面板：点第一个表情，输入框里是它的文字
        tap(a.findViewById(R.id.iv_send2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.face_ll).getVisibility());
        ViewPager pager = a.findViewById(R.id.face_pager);
        GridView grid = (GridView) pager.getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        EditText et = a.findViewById(R.id.et_name);
        assertEquals("[微笑]", et.getText().toString());

        tap(a.findViewById(R.id.iv_send));
        waitUntil(() -> table("video_comments").size() == 2);
        assertEquals("[微笑]", table("video_comments").get(1).getAsJsonObject().get("content").getAsString());
        assertEquals(2, row("videos", 1).get("comment").getAsInt());
    }

    // ---- what the user does ----

    private static <T extends Activity> T open(Class<T> type, String channelCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("channelCode", channelCode);
        return open(type, intent);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    private static void tap(View v) {
        assertTrue("not shown", v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
