/*
 * Wraps a withdrawal-setup response: the saved bank cards, two BankWxBean accounts (wx and ali),
 * the balance, minimum amount, explanation text and rate, plus result code and info.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BankListReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<BankListBean> list;
    private BankWxBean wx;
    private BankWxBean ali;
    /**
     * money and percent stay strings while min_money is a double, so comparing an amount with the
     * minimum needs the strings parsed first.
     */
    private String money;
    private double min_money;
    private String content;//提现说明
    private String percent;//提现利率


    public String getPercent() {
        return percent;
    }

    public BankWxBean getWx() {
        return wx;
    }

    public BankWxBean getAli() {
        return ali;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<BankListBean> getList() {
        return list;
    }

    public String getMoney() {
        return money;
    }

    public double getMin_money() {
        return min_money;
    }

    public String getContent() {
        return content;
    }
}
