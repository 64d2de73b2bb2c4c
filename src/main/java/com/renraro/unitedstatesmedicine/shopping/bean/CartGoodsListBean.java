/*
 * Holds one cart line as the server lists it (id, goods id, quantity, attribute, price, thumbnail)
 * plus two client-side values: the row type it reports to a multi-type list adapter and a
 * selection flag. Only the quantity, the selection flag and the row type have setters.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CartGoodsListBean implements Serializable, MultiItemEntity {


    public static final int CONTENT1 = 1;
    /**
     * Row type for header rows, set through setMulityType; every instance starts as CONTENT1.
     */
    public static final int HEADER = 21;
    public int mulityType = CONTENT1;
    /**
     * The selection flag is an int rather than a boolean and starts at 0.
     */
    public int isCheck = 0;

    /**
     * id : 1
     * goods_id : 2
     * number : 3
     * attr_id : 2
     */

    @Override
    public int getItemType() {
        return mulityType;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public long getId() {
        return id;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    private long id;
    private String goods_id;
    private long number;
    private String attr_id;
    private String price;
    private String goods_thumb;
    private long goods;

    public long getNumber() {
        return number;
    }

    public void setMulityType(int mulityType) {
        this.mulityType = mulityType;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public long getGoods() {
        return goods;
    }

}
