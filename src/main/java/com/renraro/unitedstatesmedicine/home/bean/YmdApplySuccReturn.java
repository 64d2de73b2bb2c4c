/*
 * Wraps a response with result and info, one YmdApplyDetail under detail, and a list of
 * YmdApplyList entries. detail and list are null if absent.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdApplySuccReturn implements Serializable {
    private int result;
    private YmdApplyDetail detail;
    private String info;
    private ArrayList<YmdApplyList> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }


    public YmdApplyDetail getDetail() {
        return detail;
    }

    public ArrayList<YmdApplyList> getList() {
        return list;
    }
}
