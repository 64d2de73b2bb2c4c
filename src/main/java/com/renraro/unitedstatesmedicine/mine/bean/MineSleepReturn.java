/*
 * Wraps a response with a result code, an info message and a list of MineSleepBean entries,
 * exposed through getters only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MineSleepReturn implements Serializable{
    private int result;
    private String info;
    private ArrayList<MineSleepBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<MineSleepBean> getList() {
        return list;
    }
}
