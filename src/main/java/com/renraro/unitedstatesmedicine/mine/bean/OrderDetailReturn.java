/*
 * Wraps an order-detail response: a result code and info text, one OrderDetailBean, and a list of
 * LogisticsData entries, all read through getters only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailReturn implements Serializable {

    private int result;
    private String info;
    private OrderDetailBean detail;
    private ArrayList<LogisticsData> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public OrderDetailBean getDetail() {
        return detail;
    }

    public ArrayList<LogisticsData> getList() {
        return list;
    }
}
