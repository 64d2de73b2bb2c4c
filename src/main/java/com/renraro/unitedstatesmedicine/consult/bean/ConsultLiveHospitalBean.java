package com.renraro.unitedstatesmedicine.consult.bean;

import java.io.Serializable;

/**
 * Hospital of a live consultant. lat and lng are strings, parsed for the distance.
 */
public class ConsultLiveHospitalBean implements Serializable {

    private String name;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
