/*
 * Same shape as BillOrderListReturn: result code, info message and a list of BillOrderListBean
 * orders, with getters and no setters.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BillOrderReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<BillOrderListBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<BillOrderListBean> getList() {
        return list;
    }
}
