/*
 * A Serializable result with an int result code and info string, plus a money string, a name, an
 * order number and a list of YmdProjectBean entries. Here money is kept as a String, unlike the
 * double in YmdGlobalBean.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdProjectReturn implements Serializable {
    private String money;
    private int result;
    private String info;
    private String name;
    private String order_sn;
    private ArrayList<YmdProjectBean> list;

    public String getMoney() {
        return money;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public ArrayList<YmdProjectBean> getList() {
        return list;
    }

}
