/*
 * Bundles a result code and info text with a list of CityDataBean entries that stays null unless
 * set.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityDataReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<CityDataBean> city;

    public CityDataReturn() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<CityDataBean> getCity() {
        return city;
    }
}
