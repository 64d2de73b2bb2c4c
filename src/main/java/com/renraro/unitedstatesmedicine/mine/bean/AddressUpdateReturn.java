/*
 * Wraps a response for editing an address: the saved AddressUpdateBena plus province, city and
 * district lists of AddressAddBean, alongside the result code and info message.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressUpdateReturn implements Serializable {
    private int result;
    private String info;
    private AddressUpdateBena address;
    /**
     * The three region lists share the AddressAddBean type, and each stays null unless the
     * response fills it.
     */
    private ArrayList<AddressAddBean> province;//省
    private ArrayList<AddressAddBean> city;//市
    private ArrayList<AddressAddBean> district;//县


    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public AddressUpdateBena getAddress() {
        return address;
    }

    public ArrayList<AddressAddBean> getProvince() {
        return province;
    }

    public ArrayList<AddressAddBean> getCity() {
        return city;
    }

    public ArrayList<AddressAddBean> getDistrict() {
        return district;
    }
}
