/*
 * Wraps a response with result, info and one UpDateConfBean under conf, which is null if the
 * response leaves it out.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class UpDateConfReturn implements Serializable {
    private int result;
    private String info;
    private UpDateConfBean conf;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public UpDateConfBean getConf() {
        return conf;
    }

}
