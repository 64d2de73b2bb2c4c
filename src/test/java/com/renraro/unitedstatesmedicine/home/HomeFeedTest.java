/*
 * Checks the home feed inside the main screen against the stub server. The signed-in user's city
 * shows its hospitals, icons, cheap projects and consultants but not another city's hospital. A
 * hospital added to the server table appears after a pull-down refresh. Picking another city in
 * the location dialog reloads the feed and stores the city for user 1 on the server. The main
 * helper builds the activity through its full setup and settles pending work before any wait.
 */
package com.renraro.unitedstatesmedicine.home;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;

import org.junit.Test;
import server.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 首页: 广告, 图标, 机构, 低价项目, 面诊师; 下拉刷新; 切换城市. */
public class HomeFeedTest extends HomeTestBase {

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void feedShowsTheCitysServerDataAndRefreshShowsNewHospitals() throws Exception {
        signIn();
        MainActivity main = main();
        waitUntil(() -> screen(main).contains("上海美联医疗美容医院"));
        String s = screen(main);
        assertTrue(s.contains("上海星美医疗美容门诊部"));
        assertTrue(s.contains("低价医美"));      // 图标
        assertTrue(s.contains("韩式双眼皮"));    // 低价项目
        assertTrue(s.contains("张面诊师"));      // 面诊师
        // A Guangzhou hospital must be absent, which shows the feed is limited to the current
        // city.
        assertFalse(s.contains("广州华美医疗美容医院"));

        // deepCopy leaves the first row untouched. Only id and name change, so the copy stays in
        // the same city and must show after the refresh.
        JsonObject h = table("hospital").get(0).getAsJsonObject().deepCopy();
        h.addProperty("id", 9);
        h.addProperty("name", "上海新开医美诊所");
        table("hospital").add(h);
        pullDown(main.findViewById(R.id.refreshLayout));
        waitUntil(() -> screen(main).contains("上海新开医美诊所"));
    }

    @Test
    public void switchingCityReloadsTheFeedForIt() throws Exception {
        signIn();
        MainActivity main = main();
        waitUntil(() -> screen(main).contains("上海美联医疗美容医院"));
        tap(main.findViewById(R.id.tv_location_city));
        Dialog d = ShadowDialog.getLatestDialog();
        // Each level of the dialog is awaited before its tap, first the provinces and then the
        // cities of 广东省.
        waitUntil(() -> text(d.getWindow().getDecorView()).contains("上海市"));
        tapText(d.getWindow().getDecorView(), "广东省");
        waitUntil(() -> text(d.getWindow().getDecorView()).contains("广州市"));
        tapText(d.getWindow().getDecorView(), "广州市");
        waitUntil(() -> screen(main).contains("广州华美医疗美容医院"));
        // Picking a city must also close the dialog.
        assertFalse(d.isShowing());
        assertEquals("广州市", ((android.widget.TextView) main.findViewById(R.id.tv_location_city)).getText().toString());
        assertFalse(text(main.findViewById(R.id.refreshLayout)).contains("上海美联医疗美容医院"));   // the feed, not the consult tab beside it
        // The chosen city is kept on the server under user id 1, so it outlasts the screen.
        assertEquals("广州市", StubServer.data("home").getAsJsonObject("user_city").get("1").getAsString());
    }
}
