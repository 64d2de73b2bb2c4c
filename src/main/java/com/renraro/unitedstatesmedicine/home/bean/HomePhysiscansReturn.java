/*
 * Wraps a result code, info, show_id, two flags and one HomePhysiscansBean doctor.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomePhysiscansReturn implements Serializable {
    private int result;
    private String info;
    private long show_id;
    private boolean is_attention;
    private boolean is_self;
    private HomePhysiscansBean doctor;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public HomePhysiscansBean getDoctor() {
        return doctor;
    }

    /**
     * Named is_attention rather than isIs_attention like the other flag getter, but it simply
     * returns the is_attention field.
     */
    public boolean is_attention() {
        return is_attention;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public long getShow_id() {
        return show_id;
    }
}
