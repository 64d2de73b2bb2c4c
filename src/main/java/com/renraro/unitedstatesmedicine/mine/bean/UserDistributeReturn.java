package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * Wraps a response holding a result code, an info message, a UserDistributeBean in the user field,
 * a qr_code string, a long number, an is_distribute flag and content text.
 */
public class UserDistributeReturn implements Serializable {

    private int result;
    private String info;
    private UserDistributeBean user;
    private String qr_code;
    private long number;
    private boolean is_distribute;
    private String content;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public UserDistributeBean getUser() {
        return user;
    }

    public String getQr_code() {
        return qr_code;
    }

    public long getNumber() {
        return number;
    }

    /**
     * The odd getter name follows the field name is_distribute, read as a boolean.
     */
    public boolean isIs_distribute() {
        return is_distribute;
    }

    public String getContent() {
        return content;
    }
}
