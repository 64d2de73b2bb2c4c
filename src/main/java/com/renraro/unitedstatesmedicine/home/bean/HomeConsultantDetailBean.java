/*
 * Holds consultant detail: id, name, position, advantanges text, description, album pictures,
 * hospital_name and ho_id. Only hospital_name has a setter; the other fields keep whatever value
 * they get by other means.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeConsultantDetailBean implements Serializable {
    private int id;
    private String name;
    private String position;
    private String advantanges;
    private String desc;
    /**
     * The getter returns this stored list, so callers share one instance with this object.
     */
    private ArrayList<String> album;
    private String hospital_name;
    private String ho_id;

    public HomeConsultantDetailBean() {
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdvantanges() {
        return advantanges;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getAlbum() {
        return album;
    }

}
