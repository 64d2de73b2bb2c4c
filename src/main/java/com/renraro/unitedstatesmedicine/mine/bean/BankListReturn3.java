/*
 * Holds just the result code and info message of a response, each with a getter.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class BankListReturn3 implements Serializable {
    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

}
