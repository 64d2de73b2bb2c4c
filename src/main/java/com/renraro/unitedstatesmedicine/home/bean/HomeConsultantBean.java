/*
 * Holds a consultant entry: id, name, description, picture, star rating, appointment count,
 * position, times and live_count, hos_id and ho_id, money and state. Only some fields have
 * setters; the rest have getters only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeConsultantBean implements Serializable {
    private long id;
    private String name;
    private String desc;
    private String pic;
    private float star;
    private long appointment;
    private String position;
    private int times;

    public void setAppointment(long appointment) {
        this.appointment = appointment;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getLive_count() {
        return live_count;
    }

    public void setLive_count(int live_count) {
        this.live_count = live_count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Reads hos_id, which is a different field from the ho_id that getHos_name returns.
     */
    public String getHos_id() {
        return hos_id;
    }

    /**
     * Returns ho_id rather than a name field, so despite its name it gives the ho_id value.
     */
    public String getHos_name() {
        return ho_id;
    }

    private String hos_id;
    private int live_count;
    private String ho_id;
    private double money;
    private String state;

    public HomeConsultantBean() {
    }

    public long getId() {
        return id;
    }

    /**
     * Returns star; the accessor is spelled getStart.
     */
    public float getStart() {
        return star;
    }

    public long getAppointment() {
        return appointment;
    }

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }


    public double getMoney() {
        return money;
    }

    public String getState() {
        return state;
    }
}
