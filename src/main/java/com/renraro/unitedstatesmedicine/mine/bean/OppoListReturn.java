/*
 * Wraps a response with a result code, an info message and a list of OppoListBean appointments,
 * all read through getters.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OppoListReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<OppoListBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<OppoListBean> getList() {
        return list;
    }
}
