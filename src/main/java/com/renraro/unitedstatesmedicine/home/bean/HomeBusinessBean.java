/*
 * Pairs a code string with a list of ChuangYeBean entries; both setters return this, so new
 * HomeBusinessBean().setCode(c).setData(list) builds it in one expression. getData returns the
 * stored list itself, not a copy.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBusinessBean implements Serializable {
    private String code;
    private ArrayList<ChuangYeBean> data;

    public HomeBusinessBean() {
    }


    public ArrayList<ChuangYeBean> getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public HomeBusinessBean setData(ArrayList<ChuangYeBean> data) {
        this.data = data;
        return this;
    }


    public HomeBusinessBean setCode(String code) {
        this.code = code;
        return this;
    }
}
