/*
 * A read-only distance filter option with an int id and a display name.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 距离筛选项.
 */
public class JuLiBean implements Serializable {
    private int id;
    private String name;

    public JuLiBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
