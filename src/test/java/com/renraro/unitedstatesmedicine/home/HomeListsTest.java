/*
 * Opens each home icon and list screen and waits for the texts the stub server holds for it, then
 * scans the server log for 404 or 500 replies. The shows helper builds whatever activity an intent
 * names, found by class name through intentClass, and waits for each given text in turn. The to
 * helper builds a plain intent for a screen class. A third test goes from the cheap list to
 * search, picks the overseas tag and loads page 2. It then checks that every logged request for
 * category -1 carries is_side=1.
 */
package com.renraro.unitedstatesmedicine.home;

import android.app.Activity;
import android.content.Intent;

import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.home.activity.CuxiaoListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.activity.YmLiRenLifeActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmLiRenLifeListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmLirenShangjiaRenLingActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmTaoluActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmZinXunListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页图标和推广与其它列表: each list screen shows what the server holds for it. */
public class HomeListsTest extends HomeTestBase {

    private static Intent to(Class<? extends Activity> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * With no texts given, the screen only has to open and build without throwing.
     */
    private static void shows(Intent intent, String... texts) {
        // The double cast turns the looked-up Class<?> into Class<Activity> for open. The warning
        // is suppressed because this cannot be checked at compile time.
        @SuppressWarnings("unchecked")
        Activity a = open((Class<Activity>) (Class<?>) intentClass(intent), intent);
        for (String t : texts) {
            waitUntil(() -> screen(a).contains(t));
        }
    }

    /**
     * A missing class becomes an unchecked IllegalStateException, so shows needs no throws clause.
     */
    private static Class<?> intentClass(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void eachHomeIconOpensItsOwnList() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> screen(main).contains("丽人生活"));
        // Each row holds an icon label and then two texts that the list it opens must show.
        String[][] icons = {{"美容机构", "上海美联医疗美容医院", "上海星美医疗美容门诊部"}, {"低价医美", "韩式双眼皮", "玻尿酸隆鼻"},
                {"美丽创业", "美丽创业计划", "社区美容店加盟"}, {"医美主播", "医美主播小美", "护肤主播安安"}, {"丽人生活", "丽人生活馆", "瑜伽美体会所"}};
        for (String[] icon : icons) {
            tapText(main.getWindow().getDecorView(), icon[0]);
            // The main screen only records the started intent, and shows opens that intent
            // separately.
            shows(shadowOf(main).getNextStartedActivity(), icon[1], icon[2]);
        }
        // 医美分期; 美丽商城 and 学而赚 turn the main screen to the shop tab and the show tab's 学而赚
        tapText(main.getWindow().getDecorView(), "医美分期");
        assertEquals(YmdindexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapText(main.getWindow().getDecorView(), "美丽商城");
        // These icons are checked only by the index_activity extra of the started intent: 5 for
        // 美丽商城 and 6 for 学而赚. A missing extra reads as 0 and fails.
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("index_activity", 0));
        tapText(main.getWindow().getDecorView(), "学而赚");
        assertEquals(6, shadowOf(main).getNextStartedActivity().getIntExtra("index_activity", 0));
    }

    @Test
    public void listScreensShowTheServersData() throws Exception {
        signIn();
        // channelCode is an int here but a String for the next screen, and a getter of the wrong
        // type would find the extra missing.
        shows(to(YmChuangyeListActivity2.class).putExtra("channelCode", 2).putExtra("channelCode2", "1").putExtra("channelCode3", 0), "美丽创业计划");
        shows(to(YmLianJiaActivity.class).putExtra("channelCode", "1").putExtra("channelCode2", "上海市静安区南京西路100号")
                .putExtra("channelCode3", "31.23").putExtra("channelCode4", "121.47"), "韩式双眼皮");
        YmTaoluActivity taolu = open(YmTaoluActivity.class, to(YmTaoluActivity.class));
        // The web view is the first child of the layout, and the test waits for the fetched HTML
        // that was handed to loadDataWithBaseURL.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) taolu.findViewById(com.renraro.unitedstatesmedicine.R.id.layoutWebView)).getChildAt(0);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null
                && org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("医美靠技术、比价需谨慎"));
        // the fetched page's video gets its poster from the fetched bean
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("cheap_share.png\""));
        shows(to(CuxiaoListActivity.class));
        shows(to(YmZinXunListActivity.class), "上海美联医疗美容医院", "[图片]", "光子嫩肤本周有活动");
        shows(to(YmLiRenLifeListActivity.class));
        shows(to(YmLiRenLifeActivity.class).putExtra("channelCode", "1"));
        shows(to(YmLirenShangjiaRenLingActivity.class).putExtra("channelCode", "丽人生活馆"));
        // The log is copied so the loop cannot clash with requests still being logged. A 404 or
        // 500 from any screen above fails the test.
        for (String line : new java.util.ArrayList<>(StubServer.LOG)) assertTrue(line, !line.contains(" -> 404 ") && !line.contains(" -> 500 "));
    }

    @Test
    public void theOverseasTagsNextPageIsOverseasToo() throws Exception {
        signIn();
        com.renraro.unitedstatesmedicine.home.activity.YmLianJiaListActivity cheap = open(com.renraro.unitedstatesmedicine.home.activity.YmLianJiaListActivity.class, (String) null);
        // The wait also needs the category request in the log, so the tags are loaded before
        // search is opened.
        waitUntil(() -> screen(cheap).contains("韩式双眼皮") && StubServer.LOG.toString().contains("/api/Cheap/cate"));
        tap(cheap.findViewById(com.renraro.unitedstatesmedicine.R.id.iv_search));
        com.renraro.unitedstatesmedicine.home.activity.SearchActivity3 search =
                open(com.renraro.unitedstatesmedicine.home.activity.SearchActivity3.class, shadowOf(cheap).getNextStartedActivity());
        tapText(search.getWindow().getDecorView(), "海外机构");
        // onLoadmore is called directly, as a pull-up would call it, to request the next page.
        search.onLoadmore(search.refreshLayout);
        waitUntil(() -> StubServer.LOG.toString().contains("page=2"));
        // The check covers every category -1 request, both the first page and page 2.
        for (String line : new java.util.ArrayList<>(StubServer.LOG)) if (line.contains("/api/Cheap {cat_id=-1,")) assertTrue(line, line.contains("is_side=1"));
    }
}
