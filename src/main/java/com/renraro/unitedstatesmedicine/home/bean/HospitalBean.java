/*
 * Holds one hospital summary with an int id, name, picture, address, an int star and long counts
 * for appointment, hocase, commen and consult.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HospitalBean implements Serializable {
    private int id;
    private String name;
    private String pic;
    private String address;
    /**
     * star is an int here, so fractions are not kept, unlike HomeHospitalBean's float star.
     */
    private int star;
    private long appointment;
    private long hocase;
    private long commen;
    private long consult;

    public int getId() {
        return id;
    }

    public int getStar() {
        return star;
    }

    public long getAppointment() {
        return appointment;
    }

    public long getHocase() {
        return hocase;
    }

    public long getCommen() {
        return commen;
    }

    public long getConsult() {
        return consult;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getAddress() {
        return address;
    }
}
