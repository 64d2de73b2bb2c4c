/*
 * A mutable location holder with public fields and setters. The coordinates stay strings, and
 * setAddress writes the field named mAddress.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 导航用的位置: 纬度 lat, 经度 lng, 地址 mAddress.
 */
public class LocationCircles implements Serializable {
    public String lat;
    public String lng;
    public String mAddress;

    public LocationCircles() {
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }
}
