/*
 * Carries one product's details: name, brief and description text, prices, shop, sales and stock
 * counts, commission, gallery images, video thumbnails and a list of GoodsDetailAttr options.
 * Cost, shop price and cash-back are Strings, while id, sales, stock and shop are longs and
 * commission is a double, so price arithmetic needs parsing first. The list fields stay null
 * unless something fills them, and each getter returns the stored list itself, so changes a caller
 * makes to it show up here.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsDetaiBean implements Serializable{

    private long id;
    private String cat_id;
    private String goods_name;
    private String goods_brief;
    private String goods_thumb;
    private long base_sales;
    private String goods_desc;
    private String cost;
    private String shop_price;
    private String shop_id;
    private String cash_back;
    private long shop;
    /**
     * GoodsDetailReturn has its own video_thumb list alongside this one; the two are separate
     * fields.
     */
    private ArrayList<String> video_thumb;


    private ArrayList<GoodsDetailAttr> attr;
    private ArrayList<String> goodsGallery;
    private double commission;
    private long goods_number;



    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }

    public long getId() {
        return id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_brief() {
        return goods_brief;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public long getBase_sales() {
        return base_sales;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getCost() {
        return cost;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getCash_back() {
        return cash_back;
    }

    public long getShop() {
        return shop;
    }

    public ArrayList<GoodsDetailAttr> getAttr() {
        return attr;
    }

    public ArrayList<String> getGoodsGallery() {
        return goodsGallery;
    }



    public double getCommission() {
        return commission;
    }

    public long getGoods_number() {
        return goods_number;
    }

}
