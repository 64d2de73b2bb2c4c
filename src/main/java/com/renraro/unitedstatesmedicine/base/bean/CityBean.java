/*
 * Holds a city name with its latitude and longitude, all kept as strings; each setter returns the
 * same instance so calls can be chained.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

    /**
     * city : 北京市
     * lat : 39.913555
     * lng : 116.379028
     */

    private String city;
    /**
     * Coordinates stay as text, so callers must parse them before doing arithmetic.
     */
    private String lat;
    private String lng;

    public String getCity() {
        return city;
    }

    public CityBean setCity(String city) {
        this.city = city;
        return this;
    }

    public String getLat() {
        return lat;
    }

    public CityBean setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public String getLng() {
        return lng;
    }

    public CityBean setLng(String lng) {
        this.lng = lng;
        return this;
    }
}
