package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * Minimal response holder exposing only an int result code and an info string.
 */
public class MensesStartReturn implements Serializable {
    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
