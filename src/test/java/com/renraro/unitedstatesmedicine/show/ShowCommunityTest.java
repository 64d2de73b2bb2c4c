/*
 * Exercises the community screens under Robolectric against the tables that ShowTestBase exposes
 * through table(...) and row(...). Each test seeds or edits rows, then opens MainActivity on its
 * community page or a single activity. It then waits for RecyclerView rows and checks both the
 * shown text and the tables after taps. openCommunityTab, page and articleList find the child
 * fragments hosted inside ShowFragment, and tests search those fragments' views by id. Rows are
 * changed before a screen opens so its first request sees them, unless a pull, scroll or re-sort
 * is meant to fetch them.
 */
package com.renraro.unitedstatesmedicine.show;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.show.activity.BrowseRecordsActivity;
import com.renraro.unitedstatesmedicine.show.activity.RemindEventActivtiy;
import com.renraro.unitedstatesmedicine.show.activity.ShowCommentActivity;
import com.renraro.unitedstatesmedicine.show.activity.SearchShowActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowFansActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowListActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowShareListActivity;
import com.renraro.unitedstatesmedicine.show.fragment.ShowArticleListFragment;
import com.renraro.unitedstatesmedicine.show.fragment.ShowFragment;
import com.renraro.unitedstatesmedicine.show.fragment.ShowListFragment2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The community tab: its classic tabs, posts with refresh, load more and comments, articles, search, fans, reminds, share reads, browse records. */
public class ShowCommunityTest extends ShowTestBase {

    /**
     * Extra index_activity = 2 is what the tests use to land on the page that hosts ShowFragment;
     * page(...) fails if that fragment is not among the activity's fragments.
     */
    private static MainActivity openCommunityTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("index_activity", 2);
        return open(MainActivity.class, intent);
    }

    /**
     * Only children of a ShowFragment are searched, and the first child of the wanted class wins.
     * Throwing AssertionError instead of returning null makes a missing page fail here rather than
     * as a NullPointerException later. The view may not be laid out yet, so callers still wait for
     * rows on it.
     */
    private static <F extends Fragment> F page(MainActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) return type.cast(c);
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void postsTab_listsServersPosts_loadsMoreAndRefreshes() throws Exception {
        signIn();
        // 十二条更多的秀，一页十条
        for (int i = 0; i < 12; i++) {
            // Each copy of post 2 gets a new id from 10 to 21 and content from 打卡第1天 to 打卡第12天.
            // Likes are emptied, give_like is set to 0, and click runs from 12 down to 1.
            JsonObject p = row("posts", 2).deepCopy();
            p.addProperty("id", 10 + i);
            p.addProperty("content", "打卡第" + (i + 1) + "天");
            p.add("likes", new com.google.gson.JsonArray());
            p.addProperty("give_like", 0);
            p.addProperty("click", 12 - i);
            if (i == 0) p.add("pic", new com.google.gson.JsonArray());   // a post of words alone: its row has no picture count
            table("posts").add(p);
        }
        MainActivity a = openCommunityTab();
        waitForText(a, "女王秀");
        waitForText(a, "变美攻略");
        View posts = page(a, ShowListFragment2.class).getView();
        waitForRow(posts, R.id.swipe_target, "双眼皮术后第七天，恢复得不错");
        // The twelfth added post must be missing from the first page, so that seeing it later
        // proves a second page was fetched.
        assertFalse(text(list(posts, R.id.swipe_target)).contains("打卡第12天"));

        // Scrolling toward the end is what makes the list ask for the next page; the helper keeps
        // scrolling until the row appears.
        scrollUntilShown(posts, R.id.swipe_target, "打卡第12天");

        // A copy of post 1 under id 99 is added only after the list loaded, so it can appear only
        // through a fresh request. The list is first put back at position 0 so the pull starts
        // from the top of the refresh layout.
        JsonObject p = row("posts", 1).deepCopy();
        p.addProperty("id", 99);
        p.addProperty("content", "刚发的新秀");
        p.addProperty("give_like", 9);
        table("posts").add(p);
        list(posts, R.id.swipe_target).scrollToPosition(0);
        settle();
        pull(in(posts, R.id.refreshLayout), 400);
        waitForRow(posts, R.id.swipe_target, "刚发的新秀");
    }

    @Test
    public void likeThenFollow_theRowKeepsTheLike() throws Exception {
        signIn();
        MainActivity a = openCommunityTab();
        View posts = page(a, ShowListFragment2.class).getView();
        scrollUntilShown(posts, R.id.swipe_target, "水光针打卡[微笑]");
        tap(in(postRow(posts, "水光针打卡[微笑]"), R.id.iv_favors));
        waitUntil(() -> row("posts", 2).get("give_like").getAsInt() == 2);
        tap(in(postRow(posts, "水光针打卡[微笑]"), R.id.tv_user_time2));
        waitUntil(() -> table("follows").size() == 3);
        settle();
        View row = postRow(posts, "水光针打卡[微笑]");
        assertEquals("2", ((android.widget.TextView) in(row, R.id.tv_like_count)).getText().toString());
        assertTrue(((android.widget.Checkable) in(row, R.id.iv_favors)).isChecked());
    }

    @Test
    public void sortWords_reSortedRowsShowOnlyTheirOwnReplyAndFollow() throws Exception {
        signIn();
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", "1");
        follow.addProperty("show_id", 103);
        table("follows").add(follow);
        MainActivity a = openCommunityTab();
        View posts = page(a, ShowListFragment2.class).getView();
        waitForRow(posts, R.id.swipe_target, "谢谢");
        android.widget.TextView latest = in(posts, R.id.tv_sale_sort2);
        assertEquals("最新", latest.getText().toString());
        tap(latest);
        // The re-sort is taken as done once the second child shows 术后护理小讲堂; child 0 is skipped
        // here and in the loop below.
        waitUntil(() -> text(list(posts, R.id.swipe_target).getChildAt(1)).contains("术后护理小讲堂"));
        RecyclerView rv = list(posts, R.id.swipe_target);
        for (int i = 1; i < rv.getChildCount(); i++) {
            String row = text(rv.getChildAt(i));
            assertTrue(row, !row.contains("谢谢") || row.contains("双眼皮术后第七天"));
            assertTrue(row, !row.contains("术后护理小讲堂") || !row.contains("加关注"));
        }
    }

    @Test
    public void aVideoCategoryPicked_thePostsStillRefresh() throws Exception {
        signIn();
        MainActivity a = openCommunityTab();
        waitForText(a, "短视频");
        TabLayout tabs = a.findViewById(R.id.tl_2);
        tap(tabs.getTabAt(2).getCustomView());
        tap(tabs.getTabAt(2).getCustomView());
        RecyclerView cates = waitForRow(a.findViewById(android.R.id.content), R.id.rv_date, "医生讲堂");
        for (int i = 0; i < cates.getChildCount(); i++) {
            if (text(cates.getChildAt(i)).contains("医生讲堂")) tap(in(cates.getChildAt(i), R.id.rl_id));
        }
        tap(tabs.getTabAt(0).getCustomView());
        View posts = page(a, ShowListFragment2.class).getView();
        aNewPostComesWithAPull(posts);
    }

    @Test
    public void aHospitalThreadReply_thePostsStillRefresh() throws Exception {
        signIn();
        MainActivity a = openCommunityTab();
        View posts = page(a, ShowListFragment2.class).getView();
        waitForRow(posts, R.id.swipe_target, "双眼皮术后第七天，恢复得不错");
        // what a reply in a hospital's comment thread (YmHosCommentActivity) tells its preview
        EventBus.getDefault().post(new MessageEvent().setCode("ym_hos").setCode2("0").setCode3("1").setBuyerBean2(new JudgeBean()));
        // The posted event carries code ym_hos, code2 0, code3 1 and an empty JudgeBean; after it,
        // the feed must still fetch on a pull.
        aNewPostComesWithAPull(posts);
    }

    /** A post added on the server shows after the feed is pulled (the pull sends its request). */
    private void aNewPostComesWithAPull(View posts) throws Exception {
        // Adds a copy of post 1 under id 99 with give_like 9. Unlike the first test, this helper
        // does not scroll to position 0, so both callers pass a feed still at its top.
        JsonObject p = row("posts", 1).deepCopy();
        p.addProperty("id", 99);
        p.addProperty("content", "刚发的新秀");
        p.addProperty("give_like", 9);
        table("posts").add(p);
        pull(in(posts, R.id.refreshLayout), 400);
        waitForRow(posts, R.id.swipe_target, "刚发的新秀");
    }

    @Test
    public void ownPage_scrollsToItsPosts_aPostOpens() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowIndexActivity.class);
        intent.putExtra("channelCode", "1");
        intent.putExtra("channelCode2", true);
        ShowIndexActivity page = open(ShowIndexActivity.class, intent);
        waitForText(page, "爱美的女生");
        RecyclerView rv = list(page.findViewById(android.R.id.content), R.id.swipe_target);
        waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
        tap(in(rv.getChildAt(rv.getChildCount() - 1), R.id.iv_head));
        assertTrue(next(page) instanceof ShowListActivity);
    }

    @Test
    public void ownPage_theSecondPageFormOpensWithTheProfile() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity2.class);
        intent.putExtra("channelCode", "1");
        intent.putExtra("channelCode2", true);
        waitForText(open(com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity2.class, intent), "爱美的女生");
    }

    /**
     * Only attached children are searched, so callers scroll the post into view first. The first
     * child whose text contains the string is returned.
     */
    private static View postRow(View posts, String text) {
        RecyclerView rv = list(posts, R.id.swipe_target);
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    @Test
    public void articleTab_listsTheClassicsArticles() throws Exception {
        signIn();
        MainActivity a = openCommunityTab();
        waitForText(a, "变美攻略");
        TabLayout tabs = a.findViewById(R.id.tl_2);
        tap((View) tabs.getTabAt(3).getCustomView().getParent());
        View articles = null;
        for (int i = 0; i < 50 && articles == null; i++) {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof ShowFragment)) continue;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ShowArticleListFragment && "3".equals(c.getArguments().getString("channelCode"))) articles = c.getView();
                }
            }
            settle();
        }
        waitForRow(articles, R.id.swipe_target, "夏季防晒指南");
        assertFalse(text(list(articles, R.id.swipe_target)).contains("美联医美五一特惠"));
    }

    /**
     * Polls for up to 50 settle rounds for the article fragment whose channelCode argument equals
     * code. It returns null if none appears. Every ShowArticleListFragment found must carry
     * arguments, or getString throws.
     */
    private View articleList(MainActivity a, String code) throws Exception {
        View list = null;
        for (int i = 0; i < 50 && list == null; i++) {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof ShowFragment)) continue;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ShowArticleListFragment && code.equals(c.getArguments().getString("channelCode"))) list = c.getView();
                }
            }
            settle();
        }
        return list;
    }

    @Test
    public void articleTab_aCategoryPickedBelowTheTabs_listsItsArticles() throws Exception {
        signIn();
        MainActivity a = openCommunityTab();
        waitForText(a, "变美攻略");
        TabLayout tabs = a.findViewById(R.id.tl_2);
        tap((View) tabs.getTabAt(3).getCustomView().getParent());
        View articles = articleList(a, "3");
        waitForRow(articles, R.id.swipe_target, "夏季防晒指南");

        RecyclerView cats = in(articles, R.id.rv_date);
        View skin = null;
        for (int i = 0; i < cats.getChildCount(); i++) if (text(cats.getChildAt(i)).contains("护肤")) skin = cats.getChildAt(i);
        tap(in(skin, R.id.rl_id));
        waitForRow(articles, R.id.swipe_target, "敏感肌如何护理");
        assertFalse(text(list(articles, R.id.swipe_target)).contains("夏季防晒指南"));
    }

    @Test
    public void shareTab_aRowShowsTheShareOfReadsLeft() throws Exception {
        signIn();
        MainActivity a = openCommunityTab();
        waitForText(a, "学而赚");
        TabLayout tabs = a.findViewById(R.id.tl_2);
        tap((View) tabs.getTabAt(1).getCustomView().getParent());
        View essays = articleList(a, "1");
        // 美联医美五一特惠: 3 of its 100 reads used
        waitForRow(essays, R.id.swipe_target, "美联医美五一特惠");
        // Worked number: 100 reads minus 3 used leaves 97, and 97 / 100 shown with two decimals
        // reads 97.00%.
        assertTrue(text(list(essays, R.id.swipe_target)).contains("剩余97.00%"));
    }

    @Test
    public void twoClassicsWithChildren_eachPanelListsItsOwnChildren() throws Exception {
        signIn();
        JsonObject child = new JsonObject();
        child.addProperty("id", 121);
        child.addProperty("name", "玻尿酸");
        table("article_cate").get(1).getAsJsonObject().getAsJsonArray("child").add(child);
        MainActivity a = openCommunityTab();
        waitForText(a, "医美百科");
        TabLayout tabs = a.findViewById(R.id.tl_2);
        View tab = tabs.getTabAt(4).getCustomView();
        tap(tab);
        tap(tab);
        String panel = text(a.findViewById(R.id.rv_date));
        assertTrue(panel, panel.contains("玻尿酸"));
        assertFalse(panel, panel.contains("护肤"));
    }

    @Test
    public void searchFindsAuthors_andFollowsOne() throws Exception {
        signIn();
        SearchShowActivity a = open(SearchShowActivity.class, (String) null);
        EditText et = a.findViewById(R.id.et_name);
        et.setText("林");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View content = a.findViewById(android.R.id.content);
        RecyclerView rows = waitForRow(content, R.id.swipe_target, "林医生");
        assertFalse(text(rows).contains("安琪"));
        tap(in(rows, R.id.ll_id));
        waitUntil(() -> table("follows").size() == 3);
        assertEquals(103, table("follows").get(2).getAsJsonObject().get("show_id").getAsInt());
    }

    @Test
    public void searchTheSameWordTwice_theHistoryListsItOnce() throws Exception {
        signIn();
        SearchShowActivity a = open(SearchShowActivity.class, (String) null);
        EditText et = a.findViewById(R.id.et_name);
        et.setText("林");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        SearchShowActivity again = open(SearchShowActivity.class, (String) null);
        int times = 0;
        for (String line : shown(again).split("\n")) {
            if (line.equals("林")) times++;
        }
        assertEquals(1, times);
    }

    @Test
    public void myAppointments_signedOut_theLoadingDialogCloses() throws Exception {
        android.app.Activity a = open(com.renraro.unitedstatesmedicine.show.activity.MineIndexOppoListActivity.class, "1");
        // 登录已失效: 服务器要她先登录, 登录页打开
        waitUntil(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        // By the time the login screen is queued, the latest dialog must already be closed.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Consumes the queued login start so the next check sees only what actionStart queues.
        org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        com.renraro.unitedstatesmedicine.show.fragment.MineIndexOppoListFragment.actionStart(a);
        // actionStart must start the same class as a, that is MineIndexOppoListActivity.
        assertEquals(a.getClass().getName(), org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fansList_showsWhoFollows_andFollowsBack() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFansActivity.class);
        intent.putExtra("channelCode", "1");
        intent.putExtra("channelCode2", true);
        ShowFansActivity a = open(ShowFansActivity.class, intent);
        View content = a.findViewById(android.R.id.content);
        RecyclerView rows = waitForRow(content, R.id.swipe_target, "安琪");
        assertEquals("+ 关注", ((android.widget.TextView) in(rows, R.id.tv_id2)).getText().toString());
        tap(in(rows, R.id.tv_id2));
        waitUntil(() -> table("follows").size() == 3);
        waitForRow(content, R.id.swipe_target, "已关注");
    }

    @Test
    public void remindEvents_listTheCommentsOnMyPosts_avatarOpensTheCommenter() throws Exception {
        signIn();
        RemindEventActivtiy a = open(RemindEventActivtiy.class, (String) null);
        RecyclerView rows = waitForRow(a.findViewById(android.R.id.content), R.id.swipe_target, "恢复得真好[色]");
        assertEquals(true, table("reminds").get(0).getAsJsonObject().get("read").getAsBoolean());
        tap(in(rows, R.id.iv_head));
        waitForText(next(a), "安琪");
    }

    @Test
    public void postsComments_openFromTheList_avatarOpensTheCommenter_addOne() throws Exception {
        signIn();
        MainActivity a = openCommunityTab();
        View posts = page(a, ShowListFragment2.class).getView();
        RecyclerView rows = waitForRow(posts, R.id.swipe_target, "恢复得真好[色]");
        tap(in(rows, R.id.tv_reply));
        ShowCommentActivity comments = (ShowCommentActivity) next(a);
        View content = comments.findViewById(android.R.id.content);
        tap(in(waitForRow(content, R.id.swipe_target, "恢复得真好[色]"), R.id.iv_head));
        waitForText(next(comments), "安琪");

        ((EditText) comments.findViewById(R.id.et_name)).setText("我也想做[微笑]");
        tap(comments.findViewById(R.id.iv_send));
        waitUntil(() -> table("comments").size() == 3);
        assertEquals("我也想做[微笑]", table("comments").get(2).getAsJsonObject().get("content").getAsString());
        scrollUntilShown(content, R.id.swipe_target, "我也想做[微笑]");
    }

    @Test
    public void postsComments_ownCommentDeleted_thePostCountsOneLess() throws Exception {
        signIn();
        JsonObject mine = table("comments").get(0).getAsJsonObject().deepCopy();
        mine.addProperty("id", 3);
        mine.addProperty("user_id", "1");
        mine.addProperty("content", "想问下在哪家做的");
        table("comments").add(mine);
        row("posts", 1).addProperty("comment", 3);
        MainActivity a = openCommunityTab();
        View posts = page(a, ShowListFragment2.class).getView();
        RecyclerView rows = waitForRow(posts, R.id.swipe_target, "恢复得真好[色]");
        tap(in(rows, R.id.tv_reply));
        ShowCommentActivity comments = (ShowCommentActivity) next(a);
        RecyclerView list = waitForRow(comments.findViewById(android.R.id.content), R.id.swipe_target, "想问下在哪家做的");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains("想问下在哪家做的")) tap(in(list.getChildAt(i), R.id.tv_comment_content2));
        }
        // Registered just before the confirm tap, so the count it records comes from the delete
        // and not from opening the screen.
        CommentCount told = new CommentCount();
        EventBus.getDefault().register(told);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.pop_check_sure));
        waitUntil(() -> table("comments").size() == 2);
        waitForText(comments, "2条评论");
        // 告诉列表的评论数和服务器的一样, 只少了一条
        waitUntil(() -> told.comment >= 0);
        assertEquals(2, told.comment);
    }

    /** What the comment screen tells the lists, as their rows read it. */
    public static class CommentCount {
        /**
         * Marked volatile so a write from whichever thread posts the event is visible to the test
         * thread polling in waitUntil.
         */
        volatile long comment = -1;

        @org.greenrobot.eventbus.Subscribe
        public void on(MessageEvent event) {
            // Events without a buyer bean are ignored. Each later bean overwrites the value, so
            // the last one wins.
            if (event.getBuyerBean() != null) comment = event.getBuyerBean().getComment();
        }
    }

    @Test
    public void shareReads_listWhoReadMySharedEssay() throws Exception {
        signIn();
        ShowShareListActivity a = open(ShowShareListActivity.class, "1");
        waitForText(a, "共2人浏览");
        RecyclerView rows = waitForRow(a.findViewById(android.R.id.content), R.id.swipe_target, "openid:oWx02");
        assertTrue(text(rows).contains("+0.50"));
    }

    @Test
    public void browseRecords_opensWithNothingToShow() throws Exception {
        signIn();
        BrowseRecordsActivity a = open(BrowseRecordsActivity.class, (String) null);
        RecyclerView rows = list(a.findViewById(android.R.id.content), R.id.swipe_target);
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
