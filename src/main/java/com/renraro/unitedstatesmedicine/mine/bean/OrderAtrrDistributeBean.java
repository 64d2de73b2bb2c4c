/*
 * Describes one goods selection by goods id, attribute id, quantity, attribute text and price
 * string; all fields are read-only and are 0 or null when unset.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class OrderAtrrDistributeBean implements Serializable {
    private long goods_id;
    private long attr_id;
    private long number;
    private String attr;
    private String price;

    public long getGoods_id() {
        return goods_id;
    }

    public long getAttr_id() {
        return attr_id;
    }

    public long getNumber() {
        return number;
    }

    public String getAttr() {
        return attr;
    }

    public String getPrice() {
        return price;
    }
}
