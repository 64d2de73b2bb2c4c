/*
 * Wraps one search response: result and info, plus separate lists of cheap projects, shows,
 * hospitals and doctors. None of the lists is initialized or has a setter, so each is null when
 * the response lacks it.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<ProjectBean> cheap;
    private ArrayList<SearchBuyerBean> show;
    private ArrayList<SearchHospitalBean> hospital;
    private ArrayList<SearchDoctorBean> doctor;

    public ArrayList<ProjectBean> getCheap() {
        return cheap;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<SearchBuyerBean> getShow() {
        return show;
    }

    public ArrayList<SearchHospitalBean> getHospital() {
        return hospital;
    }

    public ArrayList<SearchDoctorBean> getDoctor() {
        return doctor;
    }
}
