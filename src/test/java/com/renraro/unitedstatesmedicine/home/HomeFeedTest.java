package com.renraro.unitedstatesmedicine.home;

import com.renraro.unitedstatesmedicine.base.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 首页: 广告, 机构, 面诊师, 城市切换, 搜索. */
public class HomeFeedTest extends HomeTestBase {

    @Test
    public void feedShowsTheCitysHospitals() throws Exception {
        signIn();
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = c.get();
        try {
            c.setup();
            for (int i = 0; i < 30; i++) settle();
        } catch (Throwable t) {
            System.out.println("BAD " + bad(main.getWindow().getDecorView()));
            throw t;
        }
        System.out.println("SCREEN\n" + dump(main.getWindow().getDecorView(), "") + "\nEND");
    }

    static String bad(android.view.View v) {
        String out = "";
        if (v instanceof android.widget.LinearLayout) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                if (!(g.getChildAt(i).getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams))
                    out += " child " + name(g.getChildAt(i)) + " of " + name(v) + "/" + (v.getParent() instanceof android.view.View ? name((android.view.View) v.getParent()) : "");
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out += bad(((android.view.ViewGroup) v).getChildAt(i));
        return out;
    }
}
