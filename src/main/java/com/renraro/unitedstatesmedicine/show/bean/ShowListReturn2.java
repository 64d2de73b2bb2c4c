/*
 * Single-item form of a show reply: a result code, info, a subscription flag and one
 * SearchBuyerBean rather than a list.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;

import java.io.Serializable;

public class ShowListReturn2 implements Serializable {

    private int result;
    private String info;
    private boolean is_sub;
    /**
     * Null if never set; the getter returns it as is.
     */
    private SearchBuyerBean show;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public boolean isIs_sub() {
        return is_sub;
    }

    public SearchBuyerBean getShow() {
        return show;
    }
}
