/*
 * Wraps a response that bundles hospital, doctor, consultant and person objects with the result
 * code and info message; each part has its own getter and can be null on its own.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class AppoCommentReturn implements Serializable {
    private int result;
    private String info;
    private AppoCommentHos hospital;
    private AppoCommentDoc doctor;
    private AppoCommentConsult consultant;
    private AppoCommentPerson person;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public AppoCommentHos getHospital() {
        return hospital;
    }

    public AppoCommentDoc getDoctor() {
        return doctor;
    }

    public AppoCommentConsult getConsultant() {
        return consultant;
    }

    public AppoCommentPerson getPerson() {
        return person;
    }
}
