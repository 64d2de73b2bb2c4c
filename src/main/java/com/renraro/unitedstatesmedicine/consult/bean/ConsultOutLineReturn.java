package com.renraro.unitedstatesmedicine.consult.bean;

import java.io.Serializable;

/**
 * Response of leaving a live room: only result and info.
 */
public class ConsultOutLineReturn implements Serializable {

    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
