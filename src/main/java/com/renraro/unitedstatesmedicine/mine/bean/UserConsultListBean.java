/*
 * Describes one consult entry for a multi-type list: a rating, a name, a picture, a position, a
 * hospital, a money amount, counters, times and an item type. The class only exposes getters and
 * setType; nothing in it writes the other fields.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class UserConsultListBean implements Serializable, MultiItemEntity {


    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    private int con_id;
    private float star;
    private String name;
    private String pic;
    private String position;
    private long appointment;
    private double money;
    private long consult;
    private String hospital;
    private String add_time;
    private long times;
    /**
     * The field initializer makes every new instance a CONTENT row; setType can change it.
     */
    private int type = CONTENT;

    public float getStar() {
        return star;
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

    public double getMoney() {
        return money;
    }

    /**
     * con_id is the only identifier field here. getId returns it as well.
     */
    public int getCon_id() {
        return con_id;
    }

    /**
     * The getter is named getHospita but returns the hospital field.
     */
    public String getHospita() {
        return hospital;
    }

    public long getConsult() {
        return consult;
    }

    /**
     * getType and getItemType both return the same type field.
     */
    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Changes the value getItemType reports; for example, setType(FOOT) makes it return 2.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public long getTimes() {
        return times;
    }

    public long getAppointment() {
        return appointment;
    }

    // Returns this entry's own identifier.
    public int getId() {
        return con_id;
    }
}
