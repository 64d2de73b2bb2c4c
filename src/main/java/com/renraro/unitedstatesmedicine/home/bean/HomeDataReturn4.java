/*
 * Holds a result code, info and message strings, one ChuangYeBean detail and a YmHomeUserBean
 * user.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeDataReturn4 implements Serializable {
    private int result;
    private String info;
    private String message;
    private ChuangYeBean detail;
    private YmHomeUserBean user;

    /**
     * Returns message; getInfo reads a separate field.
     */
    public String getMsg() {
        return message;
    }

    public YmHomeUserBean getUser() {
        return user;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Reads the detail field and returns one ChuangYeBean, not a collection.
     */
    public ChuangYeBean getList() {
        return detail;
    }
}
