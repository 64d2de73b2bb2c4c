/*
 * Holds one tracking step as a station text and a time text, with setters that return this for
 * chaining and a row type for a multi-item list adapter.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class LogisticsData implements Serializable,MultiItemEntity {
    
    private String AcceptStation;
    private String AcceptTime;
    public static final int CONTENT = 1;
    public static final int CONTENT2 = 2;

    /**
     * Defaults to 0, which matches neither CONTENT nor CONTENT2, so each item needs setType before
     * its row type means anything.
     */
    private int type;

    public String getAcceptStation() {
        return AcceptStation;
    }

    public LogisticsData setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
        return this;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public LogisticsData setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
        return  this;
    }


    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
