/*
 * A Serializable holder for an order number, a money string and a list of strings, with getters
 * only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdMoneyDetail implements Serializable {
    private String order_sn;
    private String money;
    private ArrayList<String> project;

    /**
     * Returns the project field; the getter name differs from the field name.
     */
    public ArrayList<String> getList() {
        return project;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMoney() {
        return money;
    }
}
