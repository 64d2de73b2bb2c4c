/*
 * Same shape as CheapMoreReturn, but its list holds JudgeBean entries; result, info and list keep
 * their defaults unless set.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheapMoreReturn2 implements Serializable {
    private int result;
    private String info;
    private ArrayList<JudgeBean> list;

    public CheapMoreReturn2() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<JudgeBean> getList() {
        return list;
    }
}
