/*
 * Holds one receiver address as read-only values: a numeric id, the consignee, tel, and the
 * address split into province, city, district and a detail line. Nothing in the class sets these
 * fields, and Serializable lets the object pass through an Intent or Bundle.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;

/**
 * Receiver address of an order (the user's default one), shown on the settle screens.
 */
public class GoodsBuyAddressReturn implements Serializable {

    private long id;
    private String consignee;
    private String tel;
    private String province;
    private String city;
    private String district;
    private String address;

    public long getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
