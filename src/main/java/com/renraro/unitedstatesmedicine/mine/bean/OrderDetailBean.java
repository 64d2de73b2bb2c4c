/*
 * Holds the fields of one order: its number, consignee, address, phone, amount, status, times,
 * shipping details and a list of BillOrderListArr entries. The class only exposes getters and
 * assigns no field itself, so all values must be written into its private fields directly, as
 * deserialization does.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailBean implements Serializable {

    private int id;
    private String order_sn;
    private String address;
    private String consignee;
    private String tel;
    private String shipping_id;
    private String order_amount;
    private String order_status;
    private String create_time;
    /**
     * Stored as a long, while create_time is held as a String, so the two times need different
     * handling when compared or formatted.
     */
    private long pay_time;
    private int date;
    private int is_end;
    private String shipping_codename;
    private String shipping_code;
    /**
     * Nothing here creates this list, so getAttr returns null until the field is filled.
     */
    private ArrayList<BillOrderListArr> attr;

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAddress() {
        return address;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTel() {
        return tel;
    }

    public String getShipping_id() {
        return shipping_id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getPay_time() {
        return pay_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public int getDate() {
        return date;
    }

    public int getIs_end() {
        return is_end;
    }

    public String getShipping_codename() {
        return shipping_codename;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public ArrayList<BillOrderListArr> getAttr() {
        return attr;
    }
}
