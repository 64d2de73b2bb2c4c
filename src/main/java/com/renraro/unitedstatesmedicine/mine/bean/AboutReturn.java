/*
 * Wraps a response with a result code, an info message and a list of AboutBean entries, each
 * readable only through getters.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AboutReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<AboutBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<AboutBean> getList() {
        return list;
    }
}
