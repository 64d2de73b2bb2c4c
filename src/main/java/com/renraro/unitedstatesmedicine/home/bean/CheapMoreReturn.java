/*
 * Bundles a result code and info text with a list of CheapMoreBean rows; the list stays null if it
 * is never set.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheapMoreReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<CheapMoreBean> list;

    public CheapMoreReturn() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<CheapMoreBean> getList() {
        return list;
    }
}
