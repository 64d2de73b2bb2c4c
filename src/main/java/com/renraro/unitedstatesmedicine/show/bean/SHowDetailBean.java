/*
 * Read-only detail record with ids, a cover, a cover count, appo, a picture list and a time.
 * SHowDetailReturn carries one of these under show.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SHowDetailBean implements Serializable {

    private int id;
    /**
     * A String, while id is an int.
     */
    private String user_id;
    private String before_cover;
    private int cover_number;
    private String appo;
    /**
     * A long here, while most beans in this package keep add_time as a String.
     */
    private long add_time;
    private ArrayList<String> before_pic;

    public int getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getBefore_cover() {
        return before_cover;
    }

    public ArrayList<String> getBefore_pic() {
        return before_pic;
    }

    public int getCover_number() {
        return cover_number;
    }

    public String getAppo() {
        return appo;
    }

    public long getAdd_time() {
        return add_time;
    }
}
