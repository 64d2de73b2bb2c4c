/*
 * Bundles home-page data: a result code and info text, phone and other contact strings, two flags,
 * lists of ad, icon and province items, and a city string. All fields are read-only here.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataAdReturn implements Serializable {
    private int result;
    private String info;
    private String phone;
    private boolean is_conf;
    private boolean is_resident;
    private String qq;
    private ArrayList<AdBean> ad;
    private ArrayList<HomeHosBean> icon;
    private ArrayList<CityDataBean> province;
    private String city;

    public boolean isIs_resident() {
        return is_resident;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Named isConf rather than isIs_conf, unlike isIs_resident, but it simply returns the is_conf
     * field.
     */
    public boolean isConf() {
        return is_conf;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<AdBean> getAd() {
        return ad;
    }

    public ArrayList<CityDataBean> getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getQq() {
        return qq;
    }

    public ArrayList<HomeHosBean> getIcon() {
        return icon;
    }
}
