/*
 * Carries only a result code and an info message, both exposed by getters.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class BankListReturn2 implements Serializable {
    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
