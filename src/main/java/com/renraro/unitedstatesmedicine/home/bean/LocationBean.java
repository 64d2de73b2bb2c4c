package com.renraro.unitedstatesmedicine.home.bean;

import com.amap.api.location.AMapLocation;

import java.io.Serializable;

/**
 * Serializable wrapper around one AMapLocation; setLocation returns this, so creating and filling
 * it fit in one expression.
 */
public class LocationBean implements Serializable {
    private AMapLocation location;

    public AMapLocation getLocation() {
        return location;
    }

    public LocationBean setLocation(AMapLocation location) {
        this.location = location;
        return this;
    }
}
