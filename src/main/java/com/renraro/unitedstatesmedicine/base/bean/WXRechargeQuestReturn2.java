/*
 * Same shape as WXRechargeQuestReturn field for field: result, info, order_sn, string money and a
 * RechargerQuestBean pay_param, exposed only through getters.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class WXRechargeQuestReturn2 implements Serializable {

    private int result;
    private String info;
    private String order_sn;
    /**
     * Text, not a number; parse it before any arithmetic.
     */
    private String money;
    private RechargerQuestBean pay_param;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMoney() {
        return money;
    }

    public RechargerQuestBean getPay_param() {
        return pay_param;
    }
}
