/*
 * Read-only recharge response whose pay_param is a single RechargerQuestBean object rather than a
 * list, and whose money stays a string.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class WXRechargeQuestReturn implements Serializable {

    private int result;
    private String info;
    private String order_sn;
    private String money;
    /**
     * Null if the source has no pay_param object, so check before reading its fields.
     */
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
