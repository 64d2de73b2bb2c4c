/*
 * Wraps a result code, an info string and a HomeConsultantDetailBean that is stored in the doctor
 * field but read through getConsultant.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomePhysicansDetailReturn implements Serializable {
    private int result;
    private String info;
    private HomeConsultantDetailBean doctor;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public HomeConsultantDetailBean getConsultant() {
        return doctor;
    }
}
