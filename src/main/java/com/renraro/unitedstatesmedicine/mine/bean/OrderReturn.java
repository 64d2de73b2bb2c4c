/*
 * Wraps a bare response that carries only a result code and an info message.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class OrderReturn implements Serializable {

    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
