/*
 * Response wrapper for consultant lists: a result code, info text, a background picture and a
 * ConsultBean list, all read-only through getters.
 */
package com.renraro.unitedstatesmedicine.consult.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsultReturn implements Serializable {

    private int result;
    private String info;
    private String bac_pic;
    private ArrayList<ConsultBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public String getBac_pic() {
        return bac_pic;
    }

    public ArrayList<ConsultBean> getList() {
        return list;
    }
}
