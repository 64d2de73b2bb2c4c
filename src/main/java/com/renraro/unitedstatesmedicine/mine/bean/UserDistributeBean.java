package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * Holds earnings as a double and the money and all_earnings values as strings, plus an is_open int
 * flag.
 */
public class UserDistributeBean implements Serializable {

    private double earnings;
    private String money;
    private String all_earnings;
    private int is_open;

    public double getEarnings() {
        return earnings;
    }

    public String getMoney() {
        return money;
    }

    public String getAll_earnings() {
        return all_earnings;
    }

    public int getIs_open() {
        return is_open;
    }
}
