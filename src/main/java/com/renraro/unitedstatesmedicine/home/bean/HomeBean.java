/*
 * Holds a single code string; setCode returns this, so new HomeBean().setCode(c) builds and fills
 * it in one expression.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 首页Bean类
 */
public class HomeBean implements Serializable {


    private String code;

    public HomeBean() {
    }


    public HomeBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCode() {
        return code;
    }
}
