/*
 * Holds a consultant summary: int id, float star, appointment, cases and times counts as longs,
 * name, picture, position, state text and ho_id as a string.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class ConsultantBean implements Serializable {
    private int id;
    /**
     * A float, so a rating such as 4.5 is stored exactly while 4.1 is only approximate.
     */
    private float star;
    private long appointment;
    private long cases;
    private String name;
    private String pic;
    private String position;
    private long times;
    private String state;
    private String ho_id;

    public ConsultantBean() {
    }

    public int getId() {
        return id;
    }

    public float getStar() {
        return star;
    }

    public long getAppointment() {
        return appointment;
    }

    public long getCases() {
        return cases;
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

    public long getTimes() {
        return times;
    }

    public String getState() {
        return state;
    }

    public String getHo_id() {
        return ho_id;
    }
}
