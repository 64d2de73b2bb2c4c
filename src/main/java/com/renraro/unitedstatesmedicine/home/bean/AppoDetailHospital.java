/*
 * The read-only hospital entry of an appointment detail: id, name, address, picture and cat_id.
 * cat_id is a string rather than a number.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 预约详情中的医院.
 */
public class AppoDetailHospital implements Serializable {
    private long id;
    private String name;
    private String cat_id;
    private String address;
    private String pic;

    public AppoDetailHospital() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getAddress() {
        return address;
    }

    public String getPic() {
        return pic;
    }
}
