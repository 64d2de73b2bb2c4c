/*
 * Carries four string values for a consultant payment: massage, money, order_sn and times, all
 * read-only because the class declares no setters.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeConsultantPay implements Serializable {
    private String massage;
    private String money;
    private String order_sn;
    private String times;

    public String getTimes() {
        return times;
    }

    public String getMoney() {
        return money;
    }

    public String getMassage() {
        return massage;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
