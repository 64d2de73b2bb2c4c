package com.renraro.unitedstatesmedicine.home;

import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;

import org.junit.Test;

/** 机构详情, 医师详情, 关注和预约医师. */
public class HomeDoctorTest extends HomeTestBase {

    @Test
    public void hospitalDetailShowsServerData() throws Exception {
        HomeListDetailActivity2 a = open(HomeListDetailActivity2.class, "1");
        waitUntil(() -> screen(a).contains("上海美联医疗美容医院"));
        System.out.println("SCREEN\n" + screen(a));
    }
}
