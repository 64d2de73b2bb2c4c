/*
 * Holds a hospital detail response: a result code and info, one HomeHospitalBean, lists of
 * ConsultantBean and DoctorBean, a NumberBean, a show_id and two flags. No field has a setter
 * here, so numeric and boolean fields stay at 0 and false unless something outside these methods
 * sets them.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDetailReturn implements Serializable {
    private int result;
    private String info;
    private HomeHospitalBean hospital;
    private ArrayList<ConsultantBean> consultant;
    private ArrayList<DoctorBean> doctor;
    private NumberBean number;
    private boolean is_self;
    private long show_id;
    private boolean is_real;

    public boolean isIs_real() {
        return is_real;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public HomeHospitalBean getHospital() {
        return hospital;
    }

    /**
     * Both list getters return the stored ArrayList itself rather than a copy, and null if it was
     * never assigned.
     */
    public ArrayList<ConsultantBean> getConsultant() {
        return consultant;
    }

    public ArrayList<DoctorBean> getDoctor() {
        return doctor;
    }

    public NumberBean getNumber() {
        return number;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public long getShow_id() {
        return show_id;
    }

}
