/*
 * Runs the common library's widgets inside the app's own screens under Robolectric: toast timing,
 * bottom bar and sliding tab syncing, banner auto-paging, rating stars and the large image viewer.
 * The main looper is paused, so each test moves it on explicitly with idleFor or the settle and
 * waitUntil helpers. waitUntil also sleeps on real time so answers from the stub server, arriving
 * on other threads, can be posted and run. Tests that need a user call AppTestBase's signIn first.
 * View lookups walk the tree with find.
 */
package com.jaldabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldabex.base.AppLargeImgZoomActivity2;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarItem;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.photoview.adapter.LargeImgZoomPageAdapter;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;
import com.jaldabex.mycommonlibrary.utils.constant.ConstansResult;
import com.jaldabex.mycommonlibrary.view.RatingBarView;
import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.activity.WelcomeActivity;
import com.renraro.unitedstatesmedicine.base.bean.WelcomeBean;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultFragment;
import com.renraro.unitedstatesmedicine.home.fragment.HomeFragment2;
import com.renraro.unitedstatesmedicine.mine.activity.MineOppoListActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common library's views as the app's screens use them. */
public class CommonLibraryTest extends AppTestBase {

    /** A message shown 1 s after another still gets its own 1.5 s. */
    @Test
    public void toast_secondMessageKeepsItsFullTime() {
        // Timing: the second toast, shown at 1000 ms, is still up at 2000 ms, 1000 ms into its
        // 1500 ms. It is gone by 2600 ms. Had it kept the first toast's deadline of 1500 ms, the
        // first assertion would fail.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtil.showToast(a, "已保存");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ToastUtil.showToast(a, "已删除");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ToastUtil.toastAppDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(ToastUtil.toastAppDialog.isShowing());
    }

    @Test
    public void bottomBar_switchesMainTabsBothWays() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewPager pager = main.findViewById(R.id.vp_content);
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar);
        // Tab 0 must be the only selected item on launch.
        assertSelectedOnly(bar, 0);
        // 点"我的"：切到第 5 页，只有该项选中
        tap(bar.getChildAt(4));
        assertEquals(4, pager.getCurrentItem());
        assertSelectedOnly(bar, 4);
        // 滑到第 2 页：底栏跟着选中"问诊"
        pager.setCurrentItem(1);
        settle();
        assertSelectedOnly(bar, 1);
    }

    @Test
    public void banner_pagesThroughTheServersAds() throws Exception {
        // Marks the first run as done, so the welcome screen's skip leads to MainActivity instead
        // of the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConstansResult.FRIST_LIST, Context.MODE_PRIVATE).edit()
                .putBoolean(ConstansResult.ISFRIST_KEY, false).commit();
        signIn();
        // 启动页取到首页广告后进入首页，首页轮播图显示这些广告
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // WelcomeActivity posts its loaded home data as a sticky WelcomeBean. The skip is tapped
        // only once that bean exists.
        waitUntil(() -> EventBus.getDefault().getStickyEvent(WelcomeBean.class) != null);
        welcome.findViewById(R.id.circle_timer).performClick();
        // Replays the intent WelcomeActivity started into a new MainActivity, keeping whatever
        // extras it set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        HomeFragment2 home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment2) home = (HomeFragment2) f;
        }
        LMBanners banners = home.mLBanners;
        // The banner's first child is taken as its ViewPager.
        ViewPager pages = (ViewPager) banners.getChildAt(0);
        int ads = StubServer.data("home").getAsJsonArray("ad").size();
        // Waits until the adapter holds exactly as many pages as the stub server's home data lists
        // ads.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == ads);
        assertEquals(0, pages.getCurrentItem());
        // 每 3 秒翻一页，最后一页之后回到第一页
        for (int i = 1; i <= ads; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            // Example with 3 ads: after 3 s, 6 s and 9 s the page is 1, 2, then 3 % 3 = 0, which
            // is the wrap back to the first page.
            assertEquals(i % ads, pages.getCurrentItem());
        }
        // After stopImageTimerTask, 6 s more (two periods) must leave the page at 0, showing the
        // timer no longer turns it.
        banners.stopImageTimerTask();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void slidingTabs_switchTheAppointmentPages() throws Exception {
        signIn();
        Activity screen = Robolectric.buildActivity(MineOppoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineOppoListActivity.class)).setup().get();
        settle();
        SlidingTabLayout tabs = screen.findViewById(R.id.tl_2);
        ViewPager pager = screen.findViewById(R.id.vp_content);
        // The tab layout's first child is the strip, holding one view per tab. Five tabs are
        // expected, with the fourth labelled 待评价.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(5, strip.getChildCount());
        assertEquals("待评价", ((TextView) strip.getChildAt(3)).getText().toString());
        // Tapping index 3 must move both the pager and the tab layout, and leave only that tab
        // selected.
        tap(strip.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.getCurrentTab());
        assertTrue(strip.getChildAt(3).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
        // 滑动页面，标签跟着切换
        pager.setCurrentItem(1);
        settle();
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(strip.getChildAt(1).isSelected());
    }

    @Test
    public void ratingBar_showsEachConsultantsStarsFromTheServer() throws Exception {
        signIn();
        // ConsultFragment is built through buildActivity, so here it runs as an activity.
        ConsultFragment list = Robolectric.buildActivity(ConsultFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultFragment.class)).setup().get();
        // Expected values come from the first consultant in the stub server's consult data, so the
        // test follows the seed data instead of fixed numbers.
        JsonObject consultant = StubServer.data("consult").getAsJsonArray("consultants").get(0).getAsJsonObject();
        String name = consultant.get("name").getAsString();
        double star = consultant.get("star").getAsDouble();
        // 列表中该面诊师那一行的评分条（按列表适配器绑定这一行）
        RecyclerView[] rows = new RecyclerView[1];
        // Finds the RecyclerView whose adapter data contains the consultant's name. The
        // one-element array lets the lambda hand the match out.
        waitUntil(() -> (rows[0] = listShowing(list.getWindow().getDecorView(), name)) != null);
        RecyclerView.Adapter adapter = rows[0].getAdapter();
        RatingBarView[] rating = new RatingBarView[1];
        // Binds rows one by one into fresh view holders until one holds a TextView with the name
        // and a RatingBarView in the same row. Rows are bound directly instead of relying on
        // layout.
        for (int pos = 0; pos < adapter.getItemCount() && rating[0] == null; pos++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows[0], adapter.getItemViewType(pos));
            adapter.bindViewHolder(holder, pos);
            rating[0] = ratingInRowOf(holder.itemView, name);
        }
        assertEquals(5, rating[0].getChildCount());
        // Star i is expected filled below the integer part, half at that index when the fraction
        // is at least 0.5, and empty otherwise. Example: star 3.5 gives indexes 0–2 filled, 3 half
        // and 4 empty. Star 4.2 gives 0–3 filled and 4 empty.
        int full = (int) star;
        for (int i = 0; i < 5; i++) {
            int expected = i < full ? R.drawable.jaldabex_star_fill
                    : i == full && star - full >= 0.5 ? R.drawable.jaldabex_star_half : R.drawable.jaldabex_star_empty;
            assertEquals("star " + i, expected, star(rating[0], i));
        }
    }

    @Test
    public void largeImageViewer_pagesThroughThePicturesHandedToIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> pics = new ArrayList<>(Arrays.asList(
                StubServer.url("/img/a.png"), StubServer.url("/img/b.png"), StubServer.url("/img/c.png")));
        // Index 1 of three pictures, so the viewer must open on the second picture with counter
        // 2/3.
        StateBarUtils.openLargeIamge(1, new ImageView(host), host, pics, false);

        // The start intent is checked for its target, then replayed into a real viewer activity.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AppLargeImgZoomActivity2.class.getName(), started.getComponent().getClassName());
        AppLargeImgZoomActivity2 viewer = Robolectric.buildActivity(AppLargeImgZoomActivity2.class, started).setup().get();
        settle();
        TextView counter = viewer.findViewById(R.id.tv_pager);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals("2/3", counter.getText().toString());
        // listImgs must equal the list passed in, in the same order.
        assertEquals(pics, ((LargeImgZoomPageAdapter) pager.getAdapter()).listImgs);

        pager.setCurrentItem(2);
        settle();
        assertEquals("3/3", counter.getText().toString());
        pager.setCurrentItem(0);
        settle();
        assertEquals("1/3", counter.getText().toString());
    }

    /**
     * Depth-first walk that adds v and every descendant of the given type to out, each parent
     * before its children.
     */
    private static <T extends View> void find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    // 数据中含 name 的列表
    private static RecyclerView listShowing(View root, String name) {
        List<RecyclerView> lists = new ArrayList<>();
        find(root, RecyclerView.class, lists);
        for (RecyclerView rv : lists) {
            // Serialises the adapter's data with Gson, so the name may sit in any field of any
            // item.
            if (rv.getAdapter() instanceof BaseQuickAdapter
                    && new Gson().toJson(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()).contains(name)) {
                return rv;
            }
        }
        return null;
    }

    // 显示 name 的 TextView 所在行里的评分条
    private static RatingBarView ratingInRowOf(View root, String name) {
        List<TextView> texts = new ArrayList<>();
        find(root, TextView.class, texts);
        for (TextView t : texts) {
            if (!name.equals(t.getText().toString())) {
                continue;
            }
            // Climbs from the TextView's parent toward root, searching each ancestor's subtree for
            // a RatingBarView. After root the next step is null, so the walk stays inside the
            // bound row.
            for (View row = (View) t.getParent(); row instanceof ViewGroup; row = row == root ? null : (View) row.getParent()) {
                List<RatingBarView> bars = new ArrayList<>();
                find(row, RatingBarView.class, bars);
                if (!bars.isEmpty()) {
                    return bars.get(0);
                }
            }
        }
        return null;
    }

    // 第 i 颗星显示的图片资源
    private static int star(RatingBarView rating, int i) {
        Drawable d = ((ImageView) rating.getChildAt(i)).getDrawable();
        // Returns 0 for a star with no drawable. Otherwise it returns the resource id Robolectric
        // recorded the drawable was created from, for comparison with the R.drawable ids.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private static void assertSelectedOnly(BottomBarLayout bar, int index) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            BottomBarItem item = (BottomBarItem) bar.getChildAt(i);
            // Every item is checked, so a second selected item fails as surely as a missing one.
            assertEquals("item " + i, i == index, item.isSelected());
        }
    }

    private static void tap(View v) {
        v.performClick();
        // 1100 ms of looper time lets any delayed work from the click run before settle drains the
        // queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    private static void settle() {
        // Ten rounds of idle plus a 30 ms sleep give background work about 300 ms to post its
        // results. Unlike waitUntil, it checks no condition.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void waitUntil(BooleanSupplier cond) {
        // Polls for up to 15 s of wall time, then asserts once more, so a timeout fails with
        // "timed out" rather than passing silently.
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
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
