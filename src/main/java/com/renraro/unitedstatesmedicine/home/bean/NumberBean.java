package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * Read-only pair of long values named consultant and doctor, with getters only.
 */
public class NumberBean implements Serializable {
    private long consultant;
    private long doctor;

    public long getConsultant() {
        return consultant;
    }

    public long getDoctor() {
        return doctor;
    }
}
