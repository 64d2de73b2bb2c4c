/*
 * Pairs a message with an int type. Both setters return this, so a value can be built in one
 * chained expression, e.g. new SocreStateBean().setMsg(m).setType(1).
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class SocreStateBean implements Serializable {
    private String msg;
    private int type;

    public String getMsg() {
        return msg;
    }

    public SocreStateBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getType() {
        return type;
    }

    public SocreStateBean setType(int type) {
        this.type = type;
        return this;
    }
}
