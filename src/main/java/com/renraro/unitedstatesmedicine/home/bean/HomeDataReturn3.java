/*
 * Holds a result code, info and city strings and a list of ChuangYeBean entries read through
 * getList; HomeDataReturn4 carries a single ChuangYeBean of the same type.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataReturn3 implements Serializable {
    private int result;
    private String info;
    private String city;
    private ArrayList<ChuangYeBean> list;

    public String getCity() {
        return city;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<ChuangYeBean> getList() {
        return list;
    }
}
