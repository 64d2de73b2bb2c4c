/*
 * The read-only doctor entry of an appointment detail: id, name and the advantanges text, each
 * null or 0 until filled.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 预约详情中的面诊师.
 */
public class AppoDetailDoctor implements Serializable {
    private long id;
    private String name;
    private String advantanges;

    public AppoDetailDoctor() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdvantanges() {
        return advantanges;
    }
}
