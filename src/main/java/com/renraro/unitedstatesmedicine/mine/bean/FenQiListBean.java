/*
 * Describes one repayment entry: order and user ids, entry number out of all_number, rate,
 * interest, money amounts, timestamps, status and overdue days, plus an item type for a multi-item
 * list adapter. Only name and item_type can change after creation; everything else is read through
 * getters.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class FenQiListBean implements Serializable, MultiItemEntity {
    private long id;
    private long order_id;
    private long user_id;
    private int number;
    private long all_number;
    private String percent;
    /**
     * The three times are plain longs with no unit conversion in this class; callers decide
     * whether they hold seconds or milliseconds.
     */
    private long add_time;
    private long end_time;
    private long pay_time;
    private String ho_id;
    private String doc_id;
    private String name;//项目名称
    private String order_sn;
    /**
     * interest, delay_money, user_money and pay_money stay strings while money and all_money are
     * doubles, so arithmetic across them needs the strings parsed first.
     */
    private String interest;
    private String delay_money;
    private String user_money;
    private String pay_money;
    private String remark;
    private double money;
    private double all_money;
    private ArrayList<String> project_id;
    /**
     * Read through isIs_pass and false when unset; nothing here ties it to status or pass_day.
     */
    private boolean is_pass;
    private int status;//状态，0-待支付，1-已支付，2-已完成，3已逾期
    private int pass_day;//逾期天数

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Defaults to CONTENT; setItem_type(FOOT) marks a footer row that getItemType reports.
     */
    private int item_type = CONTENT;

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public boolean isIs_pass() {
        return is_pass;
    }

    public int getStatus() {
        return status;
    }

    public long getId() {
        return id;
    }

    public long getOrder_id() {
        return order_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public int getNumber() {
        return number;
    }

    public long getAll_number() {
        return all_number;
    }

    public long getAdd_time() {
        return add_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getPay_time() {
        return pay_time;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getInterest() {
        return interest;
    }

    public String getDelay_money() {
        return delay_money;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getRemark() {
        return remark;
    }

    public double getMoney() {
        return money;
    }

    public double getAll_money() {
        return all_money;
    }

    public ArrayList<String> getProject_id() {
        return project_id;
    }

    @Override
    public int getItemType() {
        return item_type;
    }

    public String getName() {
        return name;
    }

    /**
     * name is the only data field with a setter, so a caller can replace the shown name in place.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getPass_day() {
        return pass_day;
    }

    public String getPercent() {
        return percent;
    }
}
