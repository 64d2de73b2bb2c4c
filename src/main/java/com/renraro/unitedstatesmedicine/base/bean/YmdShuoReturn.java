/*
 * Pairs a YmdShuoBean with an integer type; both setters return this, so one chained call like new
 * YmdShuoReturn().setType(1).setBean(b) builds it.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class YmdShuoReturn implements Serializable {
    private YmdShuoBean bean;
    private int type;

    public YmdShuoBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public YmdShuoReturn setType(int type) {
        this.type = type;
        return this;
    }

    public YmdShuoReturn setBean(YmdShuoBean bean) {
        this.bean = bean;
        return this;
    }
}
