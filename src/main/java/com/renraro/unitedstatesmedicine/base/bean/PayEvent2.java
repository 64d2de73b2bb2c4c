/*
 * Same success flag and integer type as a payment event, with a BillOrderListBean attached; every
 * setter returns this, so all three values can be set in one chained expression before the object
 * is passed on.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;

import java.io.Serializable;

public class PayEvent2 implements Serializable {
    private boolean isSuccess;
    /**
     * Stays null unless setListBean is called, so readers must check it first.
     */
    private BillOrderListBean listBean;

    public int getType() {
        return type;
    }

    public PayEvent2 setType(int type) {
        this.type = type;
        return this;
    }

    private int type;

    public boolean isSuccess() {
        return isSuccess;
    }

    public PayEvent2 setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }

    public BillOrderListBean getListBean() {
        return listBean;
    }

    public PayEvent2 setListBean(BillOrderListBean listBean) {
        this.listBean = listBean;
        return this;
    }
}
