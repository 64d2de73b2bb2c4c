/*
 * Exercises the distribution and team screens as a signed-in user through the Ui helpers, checking
 * rendered texts and the stub server's "mine" data. Tests open a screen with open or follow a
 * started one with next. They wait for the server's answers and assert on the figures, list rows,
 * the earnings tab, a share toast and a recorded accepted task. The share test registers a package
 * before signing in, so the app finds it installed when the share is tapped.
 */
package com.renraro.unitedstatesmedicine.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonElement;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.DistributionActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MyNewTeamListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MyNewTeamListActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.MyUserMoneyActivity;
import com.renraro.unitedstatesmedicine.mine.activity.OutreachActivity;
import com.renraro.unitedstatesmedicine.mine.activity.TaskListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Distribution and the team: earnings, members, sharing the invitation, tasks. */
public class MineTeamTest extends MineTestBase {

    @Test
    public void distribution_showsEarningsAndTeamSize() throws Exception {
        signIn();
        DistributionActivity d = open(DistributionActivity.class);
        // Once the balance has arrived, the recent and total figures come from the same loaded
        // screen and are read without waiting again.
        waitFor(() -> "268.50".equals(text(d, R.id.tv_user_money)));
        assertEquals("最近收益 36.8", text(d, R.id.tv_user_recent));
        assertEquals("累积收益 520.00", text(d, R.id.tv_user_total));
    }

    @Test
    public void earningsDetail_fromDistribution_opensOnTheEarningsTab() throws Exception {
        signIn();
        DistributionActivity d = open(DistributionActivity.class);
        tap(d, R.id.ll_team3);
        MyUserMoneyActivity money = next(d, MyUserMoneyActivity.class);
        // ViewPager items are zero-based, so 1 means the second page is the one shown on arrival.
        assertEquals(1, ((ViewPager) money.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void team_listsMembersAndOpensAMembersOwnTeam() throws Exception {
        signIn();
        // An explicit Intent with no extras, unlike the share test, which passes the invitation
        // image address.
        MyNewTeamListActivity team = open(MyNewTeamListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNewTeamListActivity.class));
        waitFor(() -> texts(team).contains("13800000011"));
        // rl_id23 in the member's row starts the sub-team screen, which loads that member's own
        // members.
        tapRow(team, "13800000011", R.id.rl_id23);
        MyNewTeamListActivity2 sub = next(team, MyNewTeamListActivity2.class);
        waitFor(() -> texts(sub).contains("13800000012"));
    }

    @Test
    public void inviteShare_goesToTheShareService() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The shadow package manager now reports this package as installed for every later lookup
        // in the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        signIn();
        // opened from the user centre with the user's invitation code
        MyNewTeamListActivity team = open(MyNewTeamListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyNewTeamListActivity.class).putExtra("channelCode", StubServer.url("/img/qr_code.png")));
        waitFor(() -> texts(team).contains("13800000011"));
        // Every text contains "", so row(team, "") is the first child of the first list, and
        // tv_applay is found in that row.
        tap(row(team, "").findViewById(R.id.tv_applay));
        tapInDialog(R.id.weixinghaoyou);
        // the share platform takes the invitation
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tasks_acceptingATaskIsKept() throws Exception {
        signIn();
        TaskListActivity tasks = open(TaskListActivity.class);
        waitFor(() -> texts(tasks).contains("每日签到"));
        // findViewById on the laid-out tree returns the first tv_task, which is the first task
        // row's button.
        tap(laidOut(tasks).findViewById(R.id.tv_task));
        boolean kept = false;
        // kept becomes true if any entry of task_done, turned back into JSON text, contains the
        // character 1.
        for (JsonElement e : StubServer.data("mine").getAsJsonArray("task_done")) kept |= e.toString().contains("1");
        assertTrue(kept);
    }

    @Test
    public void posters_openedWithoutAList_areFetchedAndShown() throws Exception {
        signIn();
        OutreachActivity posters = open(OutreachActivity.class);
        // Opened without a poster list, the screen has to fetch one; a non-null adapter shows that
        // the pages were built.
        waitFor(() -> ((ViewPager) posters.findViewById(R.id.pager)).getAdapter() != null);
    }
}
