/*
 * Carries one doctor row of a multi-type search list. Every data field has only a getter. type is
 * the one settable value: getItemType returns it, it defaults to CONTENT (1), and FOOT and HEAD
 * are the other declared kinds.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchDoctorBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    public static final int HEAD = 3;
    private int type = CONTENT,id,appointment;
    /**
     * star is a float, appointment an int and hocase a long, while ho_id is kept as a String
     * rather than a number.
     */
    private float star;
    private long hocase;
    private String name,pic,position,advantanges,ho_id;

    public int getId() {
        return id;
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

    public String getPosition() {
        return position;
    }

    public String getHo_id() {
        return ho_id;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdvantanges() {
        return advantanges;
    }

}
