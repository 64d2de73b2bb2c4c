/*
 * Wraps a single-record response: result code, info message, an is_attention flag and one
 * GoodsIndexListBean, which getCate returns from the detail field.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;

public class GoodsIndexShopReturn implements Serializable {

    private int result;
    private String info;
    private GoodsIndexListBean detail;
    private boolean is_attention;


    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public GoodsIndexListBean getCate() {
        return detail;
    }

    public boolean isIs_attention() {
        return is_attention;
    }

}
