/*
 * Wraps a list response with a result code, an info message, an is_distribute flag and a list of
 * GoodsIndexListBean rows.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsIndexListReturn implements Serializable {

  private boolean is_distribute;

    private int result;
    private String info;
    private ArrayList<GoodsIndexListBean> goods;


    public int getResult() {
        return result;
    }

    public boolean isIs_distribute() {
        return is_distribute;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the goods field, despite the name getCate.
     */
    public ArrayList<GoodsIndexListBean> getCate() {
        return goods;
    }
}
