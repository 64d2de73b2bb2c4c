/*
 * Models one row of a multi-type list. It holds product fields (name, cost, shop price, thumbnail,
 * cash-back, commission) and a second group (name, pic, add time, star rating, background picture,
 * is_real). getItemType reports the row type, which is CONTENT unless setType changes it, for
 * example to FOOT to mark a footer row.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class GoodsIndexListBean implements Serializable, MultiItemEntity {


    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Read by the adapter through getItemType; only setType changes it.
     */
    private int type = CONTENT;



    private long id;
    private String goods_name;
    private String cost;
    private String shop_price;
    private String goods_thumb;
    private String cash_back;
    private double commission;
    private String name;
    private String pic;
    private String add_time;
    private float star;
    private String bac_pic;
    private boolean is_real;


    public boolean isIs_real() {
        return is_real;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getCost() {
        return cost;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCash_back() {
        return cash_back;
    }

    public double getCommission() {
        return commission;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public float getStar() {
        return star;
    }

    public String getBac_pic() {
        return bac_pic;
    }

}
