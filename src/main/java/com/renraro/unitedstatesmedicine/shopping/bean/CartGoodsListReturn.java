/*
 * Wraps a cart list response: a result code, an info message and the cart lines as
 * CartGoodsListBean; it has getters only, and nothing in the class sets the fields.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CartGoodsListReturn implements Serializable {

    /**
     * result : 1
     * info :
     * list : [{"id":1,"goods_id":"2","number":3,"attr_id":"2"}]
     */

    private int result;
    private String info;
    private ArrayList<CartGoodsListBean> list;

    public int getResult() {
        return result;
    }

    public ArrayList<CartGoodsListBean> getList() {
        return list;
    }

    public String getInfo() {
        return info;
    }




}
