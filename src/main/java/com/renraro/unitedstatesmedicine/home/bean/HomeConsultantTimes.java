package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * One time slot; start and end are raw strings, and nothing here checks their order.
 */
public class HomeConsultantTimes implements Serializable {
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
