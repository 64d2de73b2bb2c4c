/*
 * Runs the app's search screens as a signed-in user. One path goes from the main feed's search box
 * to SearchActivity, and the other from the project list's search icon to SearchActivity3. Each
 * search types a keyword and taps the confirm button. It then waits until the shown text of the
 * result page holds the matching entries from StubServer's data and checks that a non-matching
 * entry is absent. All screen driving goes through the HomeTestBase helpers.
 */
package com.renraro.unitedstatesmedicine.home;

import android.content.Intent;
import android.widget.EditText;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity3;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 搜索: 首页搜索框到综合结果, 再搜只有医师的结果, 女王秀的帖子; 低价项目搜索的空关键字. */
public class HomeSearchTest extends HomeTestBase {

    /**
     * The comprehensive and doctor searches read the same fragment view, so the second search must
     * replace the first search's results in that view.
     */
    @Test
    public void searchFromTheFeedShowsTheServersMatches() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.tv_input_search_content));
        // Robolectric only records the started intent and does not launch it, so the test builds
        // SearchActivity itself from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity s = open(SearchActivity.class, next);
        ((EditText) s.findViewById(R.id.tv_input_search_content)).setText("星美");
        tap(s.findViewById(R.id.tv_sure_search));
        // 综合 is the tab shown
        android.view.View page = s.getSupportFragmentManager().getFragments().get(0).getView();
        // The fragment view is looked up once and kept; both searches below read text from this
        // same view.
        waitUntil(() -> text(page).contains("上海星美医疗美容门诊部"));
        // The exclusion is checked only after the wait, so a miss means the list was filled
        // without that hospital, not that it was still empty.
        assertFalse(text(page).contains("上海美联医疗美容医院"));
        // after a search with no doctors, one that finds only doctors
        ((EditText) s.findViewById(R.id.tv_input_search_content)).setText("医生");
        tap(s.findViewById(R.id.tv_sure_search));
        // Both doctor names must appear in the same pass of the view tree, so one of them alone
        // keeps the wait going.
        waitUntil(() -> text(page).contains("王医生") && text(page).contains("李医生"));
        // 女王秀 finds the community's posts by their text
        s.tabs.setCurrentTab(1);
        // Idles the looper after the tab switch so the second page's fragment exists before its
        // keyword is typed.
        settle();
        ((EditText) s.findViewById(R.id.tv_input_search_content)).setText("双眼皮");
        tap(s.findViewById(R.id.tv_sure_search));
        // The fragment at index 1 of the fragment manager's list is read as the 女王秀 tab's page.
        android.view.View show = s.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> text(show).contains("双眼皮术后第七天，恢复得不错"));
        assertFalse(text(show).contains("水光针打卡"));
    }

    @Test
    public void projectSearchRefusesAnEmptyKeywordAndFindsByName() throws Exception {
        signIn();
        // A null channel code puts no extra on the intent.
        YmLianJiaListActivity list = open(YmLianJiaListActivity.class, (String) null);
        // Waits for the project list's first load before searching, so later requests are counted
        // from a settled state.
        waitUntil(() -> screen(list).contains("韩式双眼皮"));
        tap(list.findViewById(R.id.iv_search));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchActivity3.class.getName(), next.getComponent().getClassName());
        SearchActivity3 s = open(SearchActivity3.class, next);
        // The size of the request log before the empty search; if it is unchanged after the tap,
        // no request was sent.
        int asked = StubServer.LOG.size();
        tap(s.findViewById(R.id.tv_sure_search));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, StubServer.LOG.size());
        ((EditText) s.findViewById(R.id.tv_input_search_content)).setText("隆鼻");
        tap(s.findViewById(R.id.tv_sure_search));
        // The name search must show the nose project and must drop the project that the unfiltered
        // list showed.
        waitUntil(() -> screen(s).contains("玻尿酸隆鼻"));
        assertFalse(screen(s).contains("韩式双眼皮"));
    }
}
