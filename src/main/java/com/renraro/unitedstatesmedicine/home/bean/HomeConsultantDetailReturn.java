/*
 * Bundles a result code and info text with one HomeConsultantDetailBean, which stays null unless
 * set.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeConsultantDetailReturn implements Serializable {
    private int result;
    private String info;
    private HomeConsultantDetailBean consultant;

    public HomeConsultantDetailReturn() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public HomeConsultantDetailBean getConsultant() {
        return consultant;
    }
}
