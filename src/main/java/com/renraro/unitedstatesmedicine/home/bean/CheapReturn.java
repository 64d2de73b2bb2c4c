/*
 * Bundles a result code, info text and a city name with a list of ProjectBean entries; getList
 * returns the stored list itself, so caller changes show in this object.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheapReturn implements Serializable {
    private int result;
    private String info;
    private String city;
    private ArrayList<ProjectBean> list;

    public CheapReturn() {
    }

    public String getCity() {
        return city;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

     public ArrayList<ProjectBean> getList() {
        return list;
    }


}
