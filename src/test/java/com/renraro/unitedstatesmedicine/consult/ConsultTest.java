package com.renraro.unitedstatesmedicine.consult;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultFragment;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultFragmentMain;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.renraro.unitedstatesmedicine.shopping.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The consult tab: live categories, live consultants (pages, category), the consultant list. */
public class ConsultTest extends AppTestBase {

    @Test
    public void consultTab_showsCategoriesAndLives_loadsMoreAndFilters() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(main.getWindow().getDecorView(), "问诊");
        waitUntil(() -> root(main).contains("李雅的直播间"));
        String shown = root(main);
        assertTrue(shown, shown.contains("全部") && shown.contains("皮肤") && shown.contains("抗衰"));
        assertFalse(shown.contains("停用"));
        assertTrue(shown.contains("直播中"));
        // 第一页4条, 加载更多后6条和"没有更多"
        ConsultFragmentMain tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConsultFragmentMain) tab = (ConsultFragmentMain) f;
        }
        RecyclerView list = tab.getView().findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 4);
        RefreshLayout refresh = (RefreshLayout) tab.getView().findViewById(R.id.refreshLayout);
        tab.onLoadmore(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 6);
        assertTrue(root(main).contains("孙丽的直播间"));
        tab.onRefresh(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 4);
        // 分类"整形": that category's lives only
        android.view.View cate = withText(tab.getView(), "整形");
        tap(cate.isClickable() ? cate : (android.view.View) cate.getParent());
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertTrue(root(main).contains("刘芳的直播间"));
    }

    @Test
    public void consultantList_opensFromTab_sortsByAppointments() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(main.getWindow().getDecorView(), "问诊");
        waitUntil(() -> root(main).contains("面诊师"));
        tap(withText(main.getWindow().getDecorView(), "面诊师"));
        ConsultFragment list = next(main, ConsultFragment.class);
        waitUntil(() -> root(list).contains("李雅"));
        tap(list.findViewById(R.id.tv_hot_sort2));
        waitUntil(() -> root(list).indexOf("王婷") >= 0 && root(list).indexOf("王婷") < root(list).indexOf("李雅"));
    }
}
