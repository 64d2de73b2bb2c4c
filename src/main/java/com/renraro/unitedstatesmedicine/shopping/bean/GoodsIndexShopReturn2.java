/*
 * Matches GoodsIndexShopReturn, except that the shop field holds a list of GoodsIndexListBean,
 * which getCate returns, instead of a single record.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsIndexShopReturn2 implements Serializable{


    private int result;
    private String info;
    private boolean is_attention;
    private ArrayList<GoodsIndexListBean> shop;


    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<GoodsIndexListBean> getCate() {
        return shop;
    }

    public boolean isIs_attention() {
        return is_attention;
    }


}
