/*
 * Groups one response for a consultant page: a result code and texts, the consultant, lists of
 * times and plastics entries, two configuration objects, several boolean flags, a show_id, payment
 * parameters and a hospital. Only hospital has a setter; every other field is read-only here and
 * keeps its Java default (0, false or null) unless something outside these methods sets it.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveHospitalBean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeConsultantReturn implements Serializable {
    private int result;
    private String message;
    private String info;
    private HomeConsultantBean consultant;
    private ArrayList<HomeConsultantTimes> times;
    private ArrayList<HomeConsultantOppo> plastics;
    private HomeConf conf;
    private boolean is_consult;
    private boolean is_self;
    private boolean is_device;
    private long show_id;
    private boolean is_real;
    private boolean is_pay;
    /**
     * Null when no payment parameters were set, so callers should check it before reading order_sn
     * or money.
     */
    private HomeConsultantPay pay_param;
    private HomeConf2 con;
    private ConsultLiveHospitalBean hospital;

    public ConsultLiveHospitalBean getHospital() {
        return hospital;
    }

    public void setHospital(ConsultLiveHospitalBean hospital) {
        this.hospital = hospital;
    }

    /**
     * Reads the message field under the name getMsg; info is a separate field read through
     * getInfo.
     */
    public String getMsg() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public HomeConsultantBean getConsultant() {
        return consultant;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes are seen by every
     * later caller; it is null if never assigned.
     */
    public ArrayList<HomeConsultantOppo> getPlastics() {
        return plastics;
    }

    public ArrayList<HomeConsultantTimes> getTimes() {
        return times;
    }

    public HomeConf getConf() {
        return conf;
    }

    public boolean isIs_consult() {
        return is_consult;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public boolean isIs_pay() {
        return is_pay;
    }

    public HomeConsultantPay getPay_param() {
        return pay_param;
    }

    public long getShow_id() {
        return show_id;
    }

    public boolean isIs_real() {
        return is_real;
    }

    public HomeConf2 getCon() {
        return con;
    }

    public boolean isIs_device() {
        return is_device;
    }
}
