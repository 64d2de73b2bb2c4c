/*
 * Wraps a response with result, info and a list of TaskBean rows; the rows are read through
 * getTags, which returns the field list.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<TaskBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<TaskBean> getTags() {
        return list;
    }
}
