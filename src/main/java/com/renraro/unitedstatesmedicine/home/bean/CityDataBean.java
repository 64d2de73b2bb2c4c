/*
 * A province or city entry. id is read-only, and name also has a setter so the display name can be
 * changed locally.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 省份/城市: id 用于请求下级城市, name 用于显示和切换城市.
 */
public class CityDataBean implements Serializable {
    private int id;
    private String name;

    public CityDataBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
