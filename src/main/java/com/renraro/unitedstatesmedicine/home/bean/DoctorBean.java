/*
 * A read-only doctor entry in hospital details: a long id, name, picture and advantanges text,
 * with no setters.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 医院详情中的医师.
 */
public class DoctorBean implements Serializable {
    private long id;
    private String name;
    private String pic;
    private String advantanges;

    public DoctorBean() {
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

    public String getAdvantanges() {
        return advantanges;
    }
}
