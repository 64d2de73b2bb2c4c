/*
 * The read-only response of a video consultation order. It holds a result code, an info message
 * and a HomeConsultantPay in list, with money, order_sn and times kept as strings.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 视频咨询的支付参数.
 */
public class VideoReturn implements Serializable {
    private int result;
    private String info;
    private HomeConsultantPay list;
    private String money;
    private String order_sn;
    private String times;

    public VideoReturn() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public HomeConsultantPay getList() {
        return list;
    }

    public String getMoney() {
        return money;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTimes() {
        return times;
    }
}
