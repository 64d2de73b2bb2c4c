package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response holder with an int result and an info string, plus an int start, a long today, three
 * strings now, prev and next, and a list of MensesDetailBean entries, all with getters only.
 */
public class MensesDetailReturn implements Serializable {
    private int result;
    private String info;
    private int start;
    private long today;
    private String now;
    private String prev;
    private String next;
    private ArrayList<MensesDetailBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public int getStart() {
        return start;
    }

    public long getToday() {
        return today;
    }

    public String getNow() {
        return now;
    }

    public String getPrev() {
        return prev;
    }

    public String getNext() {
        return next;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this response's list.
     */
    public ArrayList<MensesDetailBean> getList() {
        return list;
    }

}
