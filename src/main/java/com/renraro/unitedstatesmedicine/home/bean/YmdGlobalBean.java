/*
 * Holds a count, an amount, a code string and a list of YmdProjectBean entries as one Serializable
 * object. Each setter returns this, so values can be chained, for example new
 * YmdGlobalBean().setNumber(3).setMoney(9.5).
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdGlobalBean implements Serializable {
    private long number;
    private double money;
    private String code;
    private ArrayList<YmdProjectBean> data;

    public long getNumber() {
        return number;
    }

    public YmdGlobalBean setNumber(long number) {
        this.number = number;
        return this;
    }

    public double getMoney() {
        return money;
    }

    public YmdGlobalBean setMoney(double money) {
        this.money = money;
        return this;
    }

    public String getCode() {
        return code;
    }

    public YmdGlobalBean setCode(String code) {
        this.code = code;
        return this;
    }

    public ArrayList<YmdProjectBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getData.
     */
    public YmdGlobalBean setData(ArrayList<YmdProjectBean> data) {
        this.data = data;
        return this;
    }
}
