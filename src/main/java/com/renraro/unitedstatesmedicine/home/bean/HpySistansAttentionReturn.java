/*
 * Carries only a result code and an info string, with no other payload.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HpySistansAttentionReturn implements Serializable {
    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
