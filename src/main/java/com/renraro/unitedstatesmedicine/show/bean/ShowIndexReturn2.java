/*
 * Reply holding a result code, info text, a list of picture entries and a show id.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowIndexReturn2 implements Serializable {

    private int result;
    private String info;
    private ArrayList<ShowIndexBean2> diary;
    private long show_id;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Named getShow but returns the diary list field.
     */
    public ArrayList<ShowIndexBean2> getShow() {
        return diary;
    }

    public long getShow_id() {
        return show_id;
    }
}
