/*
 * Message payload with a numeric type and state, a long times value and many optional string
 * fields for user, level, distance, counts, category and room. Only state, remaining_count and
 * times have setters; the rest are read through getters and are filled by field-level
 * deserialization. The id field is exposed under two names, getId and getOrder_id, which always
 * return the same value.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class MsgModel implements Serializable {
    private int type;
    private String msg;
    private String id;
    private String user_name;
    private String pic;
    /**
     * Unlike the other fields this one is public, so it can be read or written directly as well as
     * through getPhone.
     */
    public String phone;
    private String level_one;
    private String level_two;

    /**
     * Distance and the counts below are stored as strings, so numeric use needs a null check and
     * parsing first.
     */
    private String distance;
    private String is_first;
    private String live_count;
    private String live_family;
    private String phone_type;
    private String cate_name;

    private String massage;
    private String roomid;

    private String remaining_count;
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public String getRemaining_count() {
        return remaining_count;
    }

    public void setRemaining_count(String remaining_count) {
        this.remaining_count = remaining_count;
    }
    /**
     * Primitive long, so it reads 0 rather than null when the source carries no value.
     */
    private long times;

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public int getLive_type() {
        return live_type;
    }

    private int live_type;

    public String getIs_first() {
        return is_first;
    }

    public String getDistance() {
        return distance;
    }

    public String getLive_count() {
        return live_count;
    }

    public String getLive_family() {
        return live_family;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public String getCate_name() {
        return cate_name;
    }


    /**
     * Reads the same id field as getId; both names return one value.
     */
    public String getOrder_id() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getMassage() {
        return massage;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getLevel_one() {
        return level_one;
    }

    public String getLevel_two() {
        return level_two;
    }

    @Override
    public String toString() {
        // Includes only id, labelled order_id, and phone; every other field is left out of the
        // text.
        return "MsgModel{" +
                ", order_id='" + id + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
