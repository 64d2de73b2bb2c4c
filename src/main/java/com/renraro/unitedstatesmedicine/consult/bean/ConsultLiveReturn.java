/*
 * Response wrapper for live-session lists, carrying a result code, info text, a background picture
 * and two ConsultLiveBean lists, list and data. Only data has a setter.
 */
package com.renraro.unitedstatesmedicine.consult.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsultLiveReturn implements Serializable {

    /**
     * Result code and message as sent in the response, and neither is interpreted here.
     */
    private int result;
    private String info;

    private String bac_pic;
    private ArrayList<ConsultLiveBean> list;

    public String getBac_pic() {
        return bac_pic;
    }

    public ArrayList<ConsultLiveBean> getList() {
        return list;
    }

    private ArrayList<ConsultLiveBean> data;

    public ArrayList<ConsultLiveBean> getData() {
        return data;
    }

    public void setData(ArrayList<ConsultLiveBean> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }


}
