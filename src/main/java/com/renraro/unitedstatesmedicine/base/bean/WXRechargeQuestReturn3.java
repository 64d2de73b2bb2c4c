/*
 * Same response shape as the other recharge returns with a RechargerQuestBean pay_param, except
 * that money is a double here.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class WXRechargeQuestReturn3 implements Serializable {

    private int result;
    private String info;
    private String order_sn;
    /**
     * Defaults to 0.0 when the source has no money value, where the string form in the sibling
     * classes would be null.
     */
    private double money;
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

    public double getMoney() {
        return money;
    }

    public RechargerQuestBean getPay_param() {
        return pay_param;
    }
}
