/*
 * Holds a result code, an info string, a city string and a list of HomeHospitalBean items. The
 * list getter returns the stored list itself, which is null if never assigned.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataReturn implements Serializable {
    private int result;
    private String info;
    private String city;
    private ArrayList<HomeHospitalBean> hospital;

    public String getCity() {
        return city;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<HomeHospitalBean> getHospital() {
        return hospital;
    }
}
