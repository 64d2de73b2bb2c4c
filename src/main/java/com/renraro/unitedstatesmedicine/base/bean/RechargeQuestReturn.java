/*
 * Read-only result of a recharge request: result code, info, order_sn, money as text, and
 * pay_param as a list of strings.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeQuestReturn implements Serializable {
    private int result;
    private String info;
    private String order_sn;
    private String money;
    /**
     * Null when absent; the getter hands back this same list, so a caller's changes affect this
     * object.
     */
    private ArrayList<String> pay_param;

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

    public ArrayList<String> getPay_param() {
        return pay_param;
    }
}
