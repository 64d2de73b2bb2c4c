/*
 * Aggregates the objects behind one room view: a result code and info text, a ConsultBean,
 * ConsultLiveDetailBean, CateBean, LoginBean user, ConsultLiveHospitalBean and an is_follow
 * string. There are no setters, so each reference is filled by deserialization and stays null if
 * the data lacks it, which callers must check before reading nested fields.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveDetailBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveHospitalBean;

import java.io.Serializable;

public class RoomInfoReturn implements Serializable {
    private int result;
    private String info;
    private ConsultBean consultant;
    private ConsultLiveDetailBean live;
    private CateBean category;
    private LoginBean user;
    /**
     * Kept as a string rather than a boolean, so callers compare its text.
     */
    private String is_follow;
    private ConsultLiveHospitalBean hospital;




    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ConsultBean getConsultant() {
        return consultant;
    }

    public ConsultLiveDetailBean getLive() {
        return live;
    }

    public CateBean getCategory() {
        return category;
    }

    public LoginBean getUser() {
        return user;
    }
    public ConsultLiveHospitalBean getHospital(){
        return  hospital;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
