/*
 * Robolectric tests of the consult tab, run against the stub server. Each test signs in, opens the
 * main screen, taps the tab labelled 问诊 and waits for server data before it checks anything. The
 * tests cover category filtering and paging of live rooms, a recorded live with a consultant entry
 * removed, the consultant list and its sort, and a consultant's page leading into a video call.
 * Edits to StubServer.data change the data in place, so each edit must come before the screen that
 * reads it is opened.
 */
package com.renraro.unitedstatesmedicine.consult;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultFragment;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultFragmentMain;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.mine.myview.ChoiseLiveTypeDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.shopping.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consult tab: live categories, live consultants (pages, category), the consultant list. */
public class ConsultTest extends AppTestBase {

    @Test
    public void consultTab_showsCategoriesAndLives_loadsMoreAndFilters() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(main.getWindow().getDecorView(), "问诊");
        // Waiting for a room title makes sure the first page has loaded before the screen text is
        // read.
        waitUntil(() -> root(main).contains("李雅的直播间"));
        String shown = root(main);
        // The screen text is passed as the failure message, so a failed check prints what was
        // shown.
        assertTrue(shown, shown.contains("全部") && shown.contains("皮肤") && shown.contains("抗衰"));
        assertFalse(shown.contains("停用"));
        // 第一页4条, 加载更多后5条
        ConsultFragmentMain tab = null;
        // Keeps the last ConsultFragmentMain found; if there is none, tab stays null and the next
        // line throws.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConsultFragmentMain) tab = (ConsultFragmentMain) f;
        }
        RecyclerView list = tab.getView().findViewById(R.id.swipe_target);
        // The adapter holds the lives plus one more item, so 1 + 4 means a first page of four
        // lives.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 4);
        RefreshLayout refresh = (RefreshLayout) tab.getView().findViewById(R.id.refreshLayout);
        // Calls the load-more handler directly instead of simulating a swipe on the refresh
        // layout.
        tab.onLoadmore(refresh);
        // Loading more adds one live (4 to 5), which shows that the second page is appended to the
        // first.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 5);
        assertTrue(root(main).contains("孙丽的直播间"));
        tab.onRefresh(refresh);
        // Refreshing brings the count back to 1 + 4, so a refresh replaces the list with the first
        // page instead of adding to it.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 4);
        // 分类"整形": that category's lives only
        List<android.widget.TextView> tabs = new ArrayList<>();
        // Collects every TextView under the header's sliding tab layout into tabs.
        find(inHeader(tab.getView(), R.id.slidintablayout), android.widget.TextView.class, tabs);
        android.view.View cate = null;
        // contentEquals is needed because getText returns a CharSequence; if no tab matches, cate
        // stays null.
        for (android.widget.TextView t : tabs) if ("整形".contentEquals(t.getText())) cate = t;
        // The click may be handled by the label's container, so the parent is tapped when the
        // label itself is not clickable.
        tap(cate.isClickable() ? cate : (android.view.View) cate.getParent());
        // The filtered category has two lives, so the count drops to 1 + 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertTrue(root(main).contains("刘芳的直播间"));
    }

    /** A recorded live whose consultant info is missing still plays, and the user backs out of it. */
    @Test
    public void recordedLiveWithoutConsultant_playsAndBacksOut() throws Exception {
        signIn();
        // Removes consultant_info from the second square before MainActivity loads, so the list is
        // built from the changed data.
        StubServer.data("consult").getAsJsonArray("squares").get(1).getAsJsonObject().remove("consultant_info");
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(main.getWindow().getDecorView(), "问诊");
        waitUntil(() -> withText(main.getWindow().getDecorView(), "王婷的直播间") != null);
        tapText(main.getWindow().getDecorView(), "王婷的直播间");
        com.renraro.unitedstatesmedicine.show.activity.VideoPlayActivity play =
                next(main, com.renraro.unitedstatesmedicine.show.activity.VideoPlayActivity.class);
        // the hearts never stop: a bare click, no idling
        play.findViewById(R.id.img_close).performClick();
        // Closing only has to mark the activity as finishing; no looper idling happens between the
        // click and this check.
        assertTrue(play.isFinishing());
    }

    @Test
    public void consultantList_opensFromTab_sortsByAppointments() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(main.getWindow().getDecorView(), "问诊");
        // The message icon sits in a header view, so the test waits until it exists before tapping
        // it.
        waitUntil(() -> inHeader(main.getWindow().getDecorView(), R.id.iv_message) != null);
        tap(inHeader(main.getWindow().getDecorView(), R.id.iv_message));
        ConsultFragment list = next(main, ConsultFragment.class);
        waitUntil(() -> root(list).contains("李雅"));
        tap(inHeader(list.getWindow().getDecorView(), R.id.tv_hot_sort2));
        // Both names must be present, and the one checked second must now appear earlier in the
        // screen text than the one that appeared first before sorting.
        waitUntil(() -> root(list).indexOf("王婷") >= 0 && root(list).indexOf("王婷") < root(list).indexOf("李雅"));
    }

    /** 面诊师主页 (/api/consultant/show): the flags the 面诊入口 checks come from the data and the signed-in user. */
    @Test
    public void consultantFromTheTab_videoEntryReachesTheCall_flagsFollowUserAndData() throws Exception {
        signIn();
        // Grants the storage, audio, camera and phone-state permissions in the shadow application
        // before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(main.getWindow().getDecorView(), "问诊");
        waitUntil(() -> withText(main.getWindow().getDecorView(), "李雅") != null);
        tapText(main.getWindow().getDecorView(), "李雅");
        PhysiscansOppoListActivity page = next(main, PhysiscansOppoListActivity.class);
        waitUntil(() -> root(page).contains("上海美联医疗美容医院"));
        // For a signed-in user who is not this consultant, tv_outline starts hidden.
        assertEquals(View.GONE, inHeader(page.getWindow().getDecorView(), R.id.tv_outline).getVisibility());
        // all checks pass: the call type dialog, then the call with the server's rates
        tap(inHeader(page.getWindow().getDecorView(), R.id.tv_sure));
        Dialog types = null;
        // Keeps the last shown ChoiseLiveTypeDialog; if none was shown, types is null and the next
        // line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ChoiseLiveTypeDialog) types = d;
        // img_check is tapped only when it is not selected, so the test never clears a box that is
        // already checked.
        if (!types.findViewById(R.id.img_check).isSelected()) tap(types.findViewById(R.id.img_check));
        tapText(types.getWindow().getDecorView(), "皮肤");
        tap(types.findViewById(R.id.tv_vip));
        // getNextStartedActivity hands back the intent instead of launching VideoTalkActivity,
        // which lets its extras be checked directly.
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoTalkActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1", call.getStringExtra("id2"));
        // The 0.3 rate comes from the server's HomeConf that is passed along with the call.
        assertEquals("0.3", ((HomeConf) call.getSerializableExtra("conf")).getLevel_two());

        // after a call to 李雅, her colleague at the same hospital offers to go back to her
        com.google.gson.JsonObject room = new com.google.gson.JsonObject();
        // A room linking user 1, the signed-in user, to consultant 1 is appended to jigou's rooms,
        // so the server reports a past consultation.
        room.addProperty("user_id", "1");
        room.addProperty("consultant_id", 1);
        StubServer.data("jigou").getAsJsonArray("rooms").add(room);
        PhysiscansOppoListActivity other = open(PhysiscansOppoListActivity.class, new Intent().putExtra("channelCode", "4"));
        tap(inHeader(other.getWindow().getDecorView(), R.id.tv_sure));
        // The dialog text puts a line break between the notice and the earlier consultant's name.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已经咨询过本医院面诊师\n李雅"));
        // the consultant's own user gets its own controls instead of a call
        StubServer.data("consult").getAsJsonArray("consultants").get(3).getAsJsonObject().addProperty("user_id", "1");
        PhysiscansOppoListActivity own = open(PhysiscansOppoListActivity.class, new Intent().putExtra("channelCode", "4"));
        assertEquals(View.VISIBLE, inHeader(own.getWindow().getDecorView(), R.id.tv_outline).getVisibility());
    }
}
