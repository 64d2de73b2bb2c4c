/*
 * Wraps a purchase confirmation response: result code, info message, the list of
 * GoodsBuyDetailReturn items, a GoodsBuyAddressReturn and a total cash-back. The total here is a
 * double, while each item's cash-back is a String.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsBuyReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<GoodsBuyDetailReturn> detail;
    private GoodsBuyAddressReturn address;
    private double cash_back;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<GoodsBuyDetailReturn> getDetail() {
        return detail;
    }

    public GoodsBuyAddressReturn getAddress() {
        return address;
    }


    public double getCash_back() {
        return cash_back;
    }



}
