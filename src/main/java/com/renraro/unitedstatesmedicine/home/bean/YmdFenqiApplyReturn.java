/*
 * Wraps a response with result and info, one YmdMoneyDetail detail and a list of YmdProjectBean
 * rows. Neither detail nor list is initialized, so each is null when absent.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdFenqiApplyReturn implements Serializable {
    private int result;
    private YmdMoneyDetail detail;
    private String info;
    private ArrayList<YmdProjectBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }


    public YmdMoneyDetail getDetail() {
        return detail;
    }

    public ArrayList<YmdProjectBean> getList() {
        return list;
    }

}
