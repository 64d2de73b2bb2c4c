/*
 * Bundles a result code and info text with a CheapCateBean head and a cate list of
 * LinajiaProgressBean entries; any part never set stays null.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheapCateReturn implements Serializable {
    private int result;
    private String info;
    private CheapCateBean head;
    private ArrayList<LinajiaProgressBean>  cate;

    public CheapCateReturn() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<LinajiaProgressBean> getCate() {
        return cate;
    }

    public CheapCateBean getHead() {
        return head;
    }
}
