/*
 * Represents one order in a list: id, order number, amount, creation time, status and its
 * BillOrderListArr goods lines, with an item type for a multi-item adapter.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class BillOrderListBean implements Serializable, MultiItemEntity {
    private int id;
    private String order_sn;
    private String order_amount;
    private String create_time;
    private String order_status;
    private ArrayList<BillOrderListArr> attr;

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Defaults to CONTENT; setItem_type changes it and getItemType hands it to the adapter.
     */
    private int item_type=CONTENT;

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public int getItemType() {
        return item_type;
    }

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public ArrayList<BillOrderListArr> getAttr() {
        return attr;
    }

    /**
     * order_status is the only data field with a setter, so the shown status can change in place
     * without replacing the bean.
     */
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
}
