/*
 * Holds the doctor record of HomePhysiscansReturn: a long id, hos_id and ho_id as strings, a name,
 * a picture, hospital_name, a position, a float star and an int appointment count.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomePhysiscansBean implements Serializable {
    private long id;
    private String hos_id;
    private String ho_id;
    private String name;
    private String pic;
    private String hospital_name;
    private String position;
    private float star;
    private int appointment;

    public String getHospital_name() {
        return hospital_name;
    }

    /**
     * hospital_name is the only field with a setter, so a caller can fill it in after the object
     * has been created.
     */
    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getHos_id() {
        return hos_id;
    }

    public String getHo_id() {
        return ho_id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPosition() {
        return position;
    }

    public float getStar() {
        return star;
    }

    public int getAppointment() {
        return appointment;
    }
}
