/*
 * Wraps a response carrying only a result code and an info string, both read-only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class YmdApplyReturn implements Serializable {
    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
