/*
 * Reply wrapping a result code, info, a subscription flag, a count and a list of SearchBuyerBean
 * entries, all read-only.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowListReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<SearchBuyerBean> show;
    private boolean is_sub;
    private long number;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public boolean isIs_sub() {
        return is_sub;
    }

    public long getNumber() {
        return number;
    }

    /**
     * Returns the stored list reference itself, so changes made by a caller show through this
     * object.
     */
    public ArrayList<SearchBuyerBean> getShow() {
        return show;
    }
}
