/*
 * Describes one appointment row: ids, appointment text, status and voucher flags, day and time
 * strings, money, phone, picture, QR code and counters, with an item type for a multi-item list
 * adapter. Only state and the row type can change after creation.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class OppoListBean implements Serializable, MultiItemEntity {
    private long id;
    private String ho_id;
    private String doc_id;
    private String appo;
    private int is_create;//是否生成凭证，1-已生成，2-未生成，
    private String add_time;//预约开始时间
    private String state;//状态，1-预约中，2-已预约，3-已完成，0-预约失败
    private String order_sn;
    private String user_id;
    /**
     * times carries the day and date the clock time, so both are needed for the full appointment
     * moment.
     */
    private String times;//预约时间，如“2019-05-07”
    private String date;//预约时间，如“08:00”
    private String money;
    private String person_id;
    private String phone;
    private String show_id;//职位名称
    private String pic;
    private String qr_code;
    private long con;
    private long appo_id;

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Named type2 but set through setType and read through getItemType; defaults to CONTENT, with
     * FOOT marking a footer row.
     */
    private int type2 = CONTENT;

    /**
     * state stays a string even though its values are numeric codes, so callers compare text such
     * as "1", not ints.
     */
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int getItemType() {
        return type2;
    }

    public void setType(int type2) {
        this.type2 = type2;
    }

    public long getId() {
        return id;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public String getAppo() {
        return appo;
    }

    /**
     * Returns add_time; no getter carries the add_time name itself.
     */
    public String getStart_time() {
        return add_time;
    }

    public String getState() {
        return state;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTimes() {
        return times;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public String getPerson_id() {
        return person_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getShow_id() {
        return show_id;
    }

    public String getPic() {
        return pic;
    }

    public int getIs_create() {
        return is_create;
    }

    public String getQr_code() {
        return qr_code;
    }

    public long getCon() {
        return con;
    }

    public long getAppo_id() {
        return appo_id;
    }
}
