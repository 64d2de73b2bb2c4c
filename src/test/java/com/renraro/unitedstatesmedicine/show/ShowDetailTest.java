/*
 * Covers the detail screens for diaries, articles and author pages against the ShowTestBase
 * tables. Each test signs in, opens a screen by id, and taps like, follow or comment views. It
 * then waits for both the table row and the shown text to change. The tests rely on seeded counts:
 * post 2 starts at one like, article 1 at three likes and one comment, article 2 at none, and
 * comments has two rows. Wherever a test adds a single follow, follows is expected to reach three.
 * assertGrid walks a diary row's picture grid to count its ImageViews and to check that each one
 * fits within the grid.
 */
package com.renraro.unitedstatesmedicine.show;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.activity.RemindEventActivtiy;
import com.renraro.unitedstatesmedicine.show.activity.ShowArticleDetailActivity2;
import com.renraro.unitedstatesmedicine.show.activity.ShowDetailActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowDiaryDetailActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Diary, post and article details: like, follow and comment change what the server keeps. */
public class ShowDetailTest extends ShowTestBase {

    @Test
    public void diaryDetail_likeAndComment_areKeptAndShown_emptyCommentIsRefused_theAuthorIsReminded() throws Exception {
        signIn();
        ShowDiaryDetailActivity a = open(ShowDiaryDetailActivity.class, "2");
        View head = waitForRow(a.findViewById(android.R.id.content), R.id.swipe_target, "(1点赞)");
        assertEquals("安琪", ((TextView) in(head, R.id.tv_user_name)).getText().toString());

        tap(in(list(head, R.id.swipe_target), R.id.iv_favors));
        waitUntil(() -> row("posts", 2).get("give_like").getAsInt() == 2);
        waitForRow(a.findViewById(android.R.id.content), R.id.swipe_target, "(2点赞)");

        View list = list(a.findViewById(android.R.id.content), R.id.swipe_target);
        tap(in(list, R.id.tv_submit));
        assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, table("comments").size());

        ((EditText) in(list, R.id.et_name)).setText("好看[微笑]");
        tap(in(list, R.id.tv_submit));
        waitUntil(() -> table("comments").size() == 3);
        assertEquals("好看[微笑]", table("comments").get(2).getAsJsonObject().get("content").getAsString());
        scrollUntilShown(a.findViewById(android.R.id.content), R.id.swipe_target, "好看[微笑]");

        // 安琪 on her phone: her reminders show the like as a like
        server.StubServer.TOKENS.put("angel", "102");
        // The token angel is mapped to user 102 just above; saving it as the app's token makes the
        // reminders request run as that user, who must see 赞了你.
        com.renraro.unitedstatesmedicine.base.constants.SettingDao.setUserToken("angel");
        RemindEventActivtiy reminds = open(RemindEventActivtiy.class, (String) null);
        waitForRow(reminds.findViewById(android.R.id.content), R.id.swipe_target, "赞了你");
    }

    @Test
    public void articleDetail_likeAndComment_changeTheServersCounts() throws Exception {
        signIn();
        ShowArticleDetailActivity2 a = open(ShowArticleDetailActivity2.class, "1");
        waitForText(a, "夏季防晒指南");
        waitForText(a, "很实用");

        tap(a.findViewById(R.id.iv_favors));
        waitUntil(() -> row("articles", 1).get("give_like").getAsInt() == 4);
        waitUntil(() -> "4".contentEquals(((TextView) a.findViewById(R.id.tv_favor)).getText()));

        tap(a.findViewById(R.id.tv_comment));
        ((EditText) a.findViewById(R.id.et_name)).setText("学到了");
        tap(a.findViewById(R.id.tv_submit));
        waitUntil(() -> table("article_comments").size() == 2);
        waitForText(a, "学到了");
        assertEquals(2, row("articles", 1).get("comment").getAsInt());
    }

    @Test
    public void articleDetail_shareIcon_opensTheShareSheet() throws Exception {
        signIn();
        ShowArticleDetailActivity2 a = open(ShowArticleDetailActivity2.class, "1");
        waitForText(a, "夏季防晒指南");
        tap(a.findViewById(R.id.iv_favors));
        waitUntil(() -> row("articles", 1).get("give_like").getAsInt() == 4);

        tap(a.findViewById(R.id.icon_share));
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, row("articles", 1).get("give_like").getAsInt());
    }

    @Test
    public void articleWithNoLikes_likedOnce_showsOne() throws Exception {
        signIn();
        ShowArticleDetailActivity2 a = open(ShowArticleDetailActivity2.class, "2");
        waitForText(a, "敏感肌如何护理");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_favor).getVisibility());

        tap(a.findViewById(R.id.iv_favors));
        waitUntil(() -> row("articles", 2).get("give_like").getAsInt() == 1);
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_favor).getVisibility());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_favor)).getText().toString());
    }

    @Test
    public void authorsDiaries_sixAndTenPictures_eachPictureShownOnceWithinTheRow() throws Exception {
        signIn();
        // a fresh process: no picture grid measured yet
        com.renraro.unitedstatesmedicine.show.myview.MultiImageView2.MAX_WIDTH = 0;
        com.google.gson.JsonArray six = new com.google.gson.JsonArray();
        com.google.gson.JsonArray ten = new com.google.gson.JsonArray();
        // Over i from 0 to 9, six gets paths 0 to 5 and ten gets paths 0 to 9. Post 2 takes six
        // pictures, and a copy under id 99 takes ten.
        for (int i = 0; i < 10; i++) {
            if (i < 6) six.add("/img/six" + i + ".png");
            ten.add("/img/ten" + i + ".png");
        }
        row("posts", 2).add("pic", six);
        com.google.gson.JsonObject more = row("posts", 2).deepCopy();
        more.addProperty("id", 99);
        more.addProperty("content", "术后第十天");
        more.add("pic", ten);
        table("posts").add(more);

        ShowDetailActivity a = open(ShowDetailActivity.class, "102");
        View content = a.findViewById(android.R.id.content);
        scrollUntilShown(content, R.id.swipe_target, "水光针打卡[微笑]");
        assertGrid(list(content, R.id.swipe_target), "水光针打卡[微笑]", 6);
        scrollUntilShown(content, R.id.swipe_target, "术后第十天");
        assertGrid(list(content, R.id.swipe_target), "术后第十天", 10);
    }

    /** The diary row with this text shows n pictures, none reaching past the row's grid. */
    private static void assertGrid(RecyclerView rv, String text, int n) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (!text(rv.getChildAt(i)).contains(text)) continue;
            View grid = in(rv.getChildAt(i), R.id.multi_image);
            java.util.List<View> tiles = new java.util.ArrayList<>();
            java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
            todo.add(grid);
            while (!todo.isEmpty()) {
                View v = todo.poll();
                if (v instanceof android.widget.ImageView) tiles.add(v);
                if (v instanceof android.view.ViewGroup) {
                    for (int j = 0; j < ((android.view.ViewGroup) v).getChildCount(); j++) todo.add(((android.view.ViewGroup) v).getChildAt(j));
                }
            }
            assertEquals(text, n, tiles.size());
            for (View tile : tiles) {
                int right = tile.getRight();
                for (View p = (View) tile.getParent(); p != grid; p = (View) p.getParent()) right += p.getLeft();
                org.junit.Assert.assertTrue(text + ": a picture reaches past the row", tile.getWidth() > 0 && right <= grid.getWidth());
            }
            return;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void authorsPage_anotherAuthorFollowedMeanwhile_keepsItsOwnFollowState() throws Exception {
        signIn();
        ShowIndexActivity angel = open(ShowIndexActivity.class, "102");
        waitForText(angel, "安琪");
        TextView follow = in(angel.findViewById(android.R.id.content), R.id.tv_id2);
        assertEquals("关注", follow.getText().toString());

        ShowIndexActivity doctor = open(ShowIndexActivity.class, "103");
        waitForText(doctor, "林医生");
        tap(in(doctor.findViewById(android.R.id.content), R.id.tv_id2));
        waitUntil(() -> table("follows").size() == 3);
        waitForText(doctor, "已关注");
        assertEquals("关注", follow.getText().toString());
    }

    @Test
    public void ownPage_herOnlyPostGoneFromTheServer_aPullShowsNoPost() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowIndexActivity.class);
        intent.putExtra("channelCode", "1");
        intent.putExtra("channelCode2", true);
        ShowIndexActivity page = open(ShowIndexActivity.class, intent);
        RecyclerView rv = list(page.findViewById(android.R.id.content), R.id.swipe_target);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);

        // post 1, her only one, deleted on her other phone
        table("posts").remove(0);
        pull(in(page.findViewById(android.R.id.content), R.id.refreshLayout), 400);
        waitUntil(() -> in(rv, R.id.tv_more).getVisibility() == View.VISIBLE);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void authorsPage_opensHerDiaries_followIsKept_aDiaryOpens() throws Exception {
        signIn();
        ShowIndexActivity page = open(ShowIndexActivity.class, "102");
        waitForText(page, "安琪");
        tap(in(page.findViewById(android.R.id.content), R.id.rl_id22));
        ShowDetailActivity a = (ShowDetailActivity) next(page);
        View content = a.findViewById(android.R.id.content);
        waitForRow(content, R.id.swipe_target, "+关注");
        assertEquals("安琪", ((TextView) in(content, R.id.tv_user_name)).getText().toString());
        scrollUntilShown(content, R.id.swipe_target, "水光针打卡[微笑]");
        list(content, R.id.swipe_target).scrollToPosition(0);
        settle();

        tap(in(list(content, R.id.swipe_target), R.id.tv_user_state3));
        waitUntil(() -> table("follows").size() == 3);
        assertEquals("1", table("follows").get(2).getAsJsonObject().get("user_id").getAsString());
        waitForRow(content, R.id.swipe_target, "已关注");

        scrollUntilShown(content, R.id.swipe_target, "水光针打卡[微笑]");
        tap(in(list(content, R.id.swipe_target), R.id.rl_all));
        ShowDiaryDetailActivity diary = (ShowDiaryDetailActivity) next(a);
        waitForRow(diary.findViewById(android.R.id.content), R.id.swipe_target, "(1点赞)");
    }
}
