/*
 * Bundles four lists (ad, icon, province and hospitalBeen), two flags, and phone2, city and code
 * strings. Every setter returns this, so a caller can fill it in one chain such as new
 * WelcomeBean().setCity(c).setCode(k). The setters store the given list references directly, so
 * later changes to those lists show through the getters.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;

import java.io.Serializable;
import java.util.ArrayList;

public class WelcomeBean implements Serializable {

    private ArrayList<AdBean> ad;
    private ArrayList<HomeHosBean> icon;
    private ArrayList<CityDataBean> province;
    /**
     * Primitive flags, so both read false until set.
     */
    private boolean conf;
    private boolean is_resident;
    private String phone2;
    private String city;
    private String code;
    /**
     * Starts null; getHospitalBeen returns null until setHospitalBeen is called or data fills it.
     */
    private ArrayList<HomeHospitalBean> hospitalBeen;

    public ArrayList<AdBean> getAd() {
        return ad;
    }

    public WelcomeBean setAd(ArrayList<AdBean> ad) {
        this.ad = ad;
        return this;
    }

    public ArrayList<HomeHosBean> getIcon() {
        return icon;
    }

    public WelcomeBean setIcon(ArrayList<HomeHosBean> icon) {
        this.icon = icon;
        return this;
    }


    public ArrayList<CityDataBean> getProvince() {
        return province;
    }

    public WelcomeBean setProvince(ArrayList<CityDataBean> province) {
        this.province = province;
        return this;
    }

    public boolean isConf() {
        return conf;
    }

    public WelcomeBean setConf(boolean conf) {
        this.conf = conf;
        return this;
    }

    /**
     * Getter name repeats the is prefix because the field itself is is_resident.
     */
    public boolean isIs_resident() {
        return is_resident;
    }

    public WelcomeBean setIs_resident(boolean is_resident) {
        this.is_resident = is_resident;
        return this;
    }

    public String getPhone2() {
        return phone2;
    }

    public WelcomeBean setPhone2(String phone2) {
        this.phone2 = phone2;
        return this;
    }

    public String getCity() {
        return city;
    }

    public WelcomeBean setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCode() {
        return code;
    }

    public WelcomeBean setCode(String code) {
        this.code = code;
        return this;
    }

    public ArrayList<HomeHospitalBean> getHospitalBeen() {
        return hospitalBeen;
    }

    public WelcomeBean setHospitalBeen(ArrayList<HomeHospitalBean> hospitalBeen) {
        this.hospitalBeen = hospitalBeen;
        return this;
    }
}
