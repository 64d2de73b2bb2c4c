/*
 * Describes one item on a purchase confirmation: id, name, thumbnail, chosen attribute id and
 * value, shop price, quantity and cash-back. Every field except id is a String, including price,
 * quantity and cash-back, so callers must parse them before doing arithmetic.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;

public class GoodsBuyDetailReturn implements Serializable {


    private int id;
    private String goods_name;
    private String goods_thumb;
    private String attr_id;
    private String attr_value;
    private String shop_price;
    private String number;
    private String cash_back;

    public int getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getNumber() {
        return number;
    }

    public String getCash_back() {
        return cash_back;
    }

}
