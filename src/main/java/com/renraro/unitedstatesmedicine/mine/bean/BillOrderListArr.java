/*
 * Describes one goods line inside an order: order, goods and attribute ids, attribute text, price,
 * thumbnail, name and quantity.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class BillOrderListArr implements Serializable {
    private int id;
    private int order_id;
    private int goods_id;
    private int attr_id;
    private String attr;
    /**
     * price is kept as a string while number is a long, and nothing here computes a line total
     * from them.
     */
    private String price;
    private String goods_thumb;
    private String goods_name;
    private long number;

    public int getId() {
        return id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getAttr_id() {
        return attr_id;
    }

    public String getAttr() {
        return attr;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public long getNumber() {
        return number;
    }
}
