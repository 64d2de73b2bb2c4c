/*
 * Carries only a result code and an info message, with getters for both and no payload.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class AppoCommentReturn2 implements Serializable {
    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
