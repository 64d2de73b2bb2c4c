/*
 * Wraps a result code, an info string and one HomeHoDetailBean, read through getHospital, which is
 * null if never assigned.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeHosDetailReturn implements Serializable {
    private int result;
    private String info;
    private HomeHoDetailBean hospital;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public HomeHoDetailBean getHospital() {
        return hospital;
    }
}
