/*
 * Holds one configuration record: long id and user_id, and int day and spacing, all read-only
 * through getters.
 */
package com.renraro.unitedstatesmedicine.home.bean;

public class UpDateConfBean {

    private long id;
    private long user_id;
    private int day;
    private int spacing;

    public long getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public int getDay() {
        return day;
    }

    public int getSpacing() {
        return spacing;
    }
}
