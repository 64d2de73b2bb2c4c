package com.renraro.unitedstatesmedicine.home;

import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 机构详情, 医师详情, 关注和预约医师. */
public class HomeDoctorTest extends HomeTestBase {

    @Test
    public void hospitalDetailShowsServerData() throws Exception {
        HomeListDetailActivity2 a = open(HomeListDetailActivity2.class, "1");
        for (int i = 0; i < 50; i++) settle();
        System.out.println("SCREEN\n" + dump(a.getWindow().getDecorView(), "") + "\nTOAST " + ShadowToast.getTextOfLatestToast());
        rx.plugins.RxJavaHooks.setOnError(e -> e.printStackTrace());
    }
}
