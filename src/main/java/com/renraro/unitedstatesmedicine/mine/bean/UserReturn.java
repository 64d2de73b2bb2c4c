/*
 * Response holder for user data: a result code and info message plus a UserBean, contact strings,
 * several flags, a count, a service type and an OrderRemind. Every field is read-only through
 * getters, and the sample comment shows only result and info.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class UserReturn implements Serializable{

    /**
     * result : 1
     * info : 成功
     */

    private int result;
    private String info;
    private UserBean user;
    private String phone;
    private String qq;
    private boolean is_distributor;
    private int is_repeat;
    private OrderRemind order;
    private boolean is_show;
    private long number;
    private int service_type;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public UserBean getUser() {
        return user;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isIs_distributor() {
        return is_distributor;
    }

    /**
     * is_repeat is an int, not a boolean like is_distributor and is_show, so callers compare its
     * value instead of testing it as true or false.
     */
    public int getRepeat() {
        return is_repeat;
    }

    /**
     * number is held as a long, so values beyond the int range fit without overflow.
     */
    public long getNumber() {
        return number;
    }

    public int getService_type() {
        return service_type;
    }

    public OrderRemind getOrder() {
        return order;
    }

    public boolean isIs_show() {
        return is_show;
    }
}
