/*
 * Bundles a result code, info text and a city name with one ProjectBean held in detail.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class CheapDetailReturn implements Serializable {
    private int result;
    private String info;
    private String city;
    private ProjectBean detail;

    public CheapDetailReturn() {
    }

    public String getCity() {
        return city;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the detail field despite its name; it is a single ProjectBean, not a list.
     */
    public ProjectBean getList() {
        return detail;
    }


}
