package com.renraro.unitedstatesmedicine.consult;

import android.content.Intent;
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
        // 第一页4条, 加载更多后5条
        ConsultFragmentMain tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConsultFragmentMain) tab = (ConsultFragmentMain) f;
        }
        RecyclerView list = tab.getView().findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 4);
        RefreshLayout refresh = (RefreshLayout) tab.getView().findViewById(R.id.refreshLayout);
        tab.onLoadmore(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 5);
        assertTrue(root(main).contains("孙丽的直播间"));
        tab.onRefresh(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 4);
        // 分类"整形": that category's lives only
        List<android.widget.TextView> tabs = new ArrayList<>();
        find(inHeader(tab.getView(), R.id.slidintablayout), android.widget.TextView.class, tabs);
        android.view.View cate = null;
        for (android.widget.TextView t : tabs) if ("整形".contentEquals(t.getText())) cate = t;
        tap(cate.isClickable() ? cate : (android.view.View) cate.getParent());
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertTrue(root(main).contains("刘芳的直播间"));
    }

    @Test
    public void consultantList_opensFromTab_sortsByAppointments() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(main.getWindow().getDecorView(), "问诊");
        waitUntil(() -> inHeader(main.getWindow().getDecorView(), R.id.iv_message) != null);
        tap(inHeader(main.getWindow().getDecorView(), R.id.iv_message));
        ConsultFragment list = next(main, ConsultFragment.class);
        waitUntil(() -> root(list).contains("李雅"));
        tap(inHeader(list.getWindow().getDecorView(), R.id.tv_hot_sort2));
        waitUntil(() -> root(list).indexOf("王婷") >= 0 && root(list).indexOf("王婷") < root(list).indexOf("李雅"));
    }
}
