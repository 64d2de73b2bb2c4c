/*
 * A read-only id and name pair. Callers should test the id against 0 before using the name.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 已咨询过的本医院面诊师, id 为 0 时表示没有.
 */
public class HomeConf2 implements Serializable {
    private long id;
    private String name;

    public HomeConf2() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
