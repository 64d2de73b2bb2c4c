package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * Doctor and hospital names with their ids, the show id, and number held as a long. Getters only.
 */
public class ShowDiaryDetailBean implements Serializable {

    private String doc;
    private String hospital;
    private int doc_id;
    private int hod_id;
    private int show_id;
    private long number;

    public String getDoc() {
        return doc;
    }

    public String getHospital() {
        return hospital;
    }

    public int getDoc_id() {
        return doc_id;
    }

    public int getHod_id() {
        return hod_id;
    }

    public int getShow_id() {
        return show_id;
    }

    public long getNumber() {
        return number;
    }
}
