/*
 * Holds the province, city and district ids of an address under edit; the fields have getters
 * only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * 待编辑地址的省、市、区id
 */
public class AddressUpdateBena implements Serializable {
    private int province;
    private int city;
    private int district;

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }
}
