/*
 * Bundles a result code with info and msg text, the main AppoDetailVo record, doctor and hospital
 * parts, a list of HomeConsultantTimes, an is_appo flag and video thumbnails. No setters are
 * shown, so each field keeps its Java default (0, null or false) unless it is filled by other
 * means.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppoDetailReturn implements Serializable {
    private int result;
    private String info;
    private AppoDetailVo vo;
    private AppoDetailDoctor doctor;
    private AppoDetailHospital hospital;
    private ArrayList<HomeConsultantTimes> times;
    private String msg;
    private boolean is_appo;
    /**
     * Public unlike the other fields, so callers can read or replace it directly as well as
     * through getVideo_thumb.
     */
    public ArrayList<String> video_thumb;

    public AppoDetailReturn() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public AppoDetailVo getVo() {
        return vo;
    }

    public AppoDetailDoctor getDoctor() {
        return doctor;
    }

    public AppoDetailHospital getHospital() {
        return hospital;
    }

    public ArrayList<HomeConsultantTimes> getTimes() {
        return times;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isIs_appo() {
        return is_appo;
    }

    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }
}
