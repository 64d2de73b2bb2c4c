/*
 * Carries one hospital row of a multi-type search list, with address and cat_id where
 * SearchDoctorBean has position, advantanges and ho_id. Only type can be set; getItemType returns
 * it and it defaults to CONTENT (1).
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchHospitalBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    public static final int HEAD = 3;
    private int type = CONTENT,id,appointment;
    private float star;
    private long hocase;
    /**
     * cat_id is held as a String, and none of these strings has a setter, so each stays null
     * unless deserialization fills it.
     */
    private String name,pic,address,cat_id;

    public int getId() {
        return id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public float getStar() {
        return star;
    }

    public int getAppointment() {
        return appointment;
    }

    public long getHocase() {
        return hocase;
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

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
