/*
 * Bundles a result code and info text with a list of HomeCaseBean entries that stays null unless
 * set.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeCaseRetrun implements Serializable {
    private int result;
    private String info;
    private ArrayList<HomeCaseBean> cases;

    public HomeCaseRetrun() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<HomeCaseBean> getCases() {
        return cases;
    }
}
