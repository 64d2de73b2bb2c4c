/*
 * Read-only response holder with an int result code, an info string and a list of
 * LinajiaProgressBean entries; it declares no setters.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LinajiaProgressReturn implements Serializable{
    private int result;
    private String info;
    private ArrayList<LinajiaProgressBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<LinajiaProgressBean> getList() {
        return list;
    }

}
