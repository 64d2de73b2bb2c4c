/*
 * A Serializable response wrapper that pairs an integer result and info text with one CheckBean,
 * stored in the field named list.
 */
package com.renraro.unitedstatesmedicine.online.bean;

import java.io.Serializable;

public class CheckReturn implements Serializable {
    private int result;
    private String info;
    private CheckBean list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public CheckBean getList() {
        return list;
    }
}
