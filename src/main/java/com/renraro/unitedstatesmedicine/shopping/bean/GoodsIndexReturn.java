/*
 * Wraps an index response: a result code, an info message, a list of GoodsIndexBean held in cate
 * and returned by getCate, and a list of AdBean ads.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import com.renraro.unitedstatesmedicine.home.bean.AdBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsIndexReturn implements Serializable{ 


    private int result;
    private String info;
    private ArrayList<GoodsIndexBean> cate;
    private ArrayList<AdBean> ad;



    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<GoodsIndexBean> getCate() {
        return cate;
    }

    public  ArrayList<AdBean> getAd() {
        return ad;
    }


}
