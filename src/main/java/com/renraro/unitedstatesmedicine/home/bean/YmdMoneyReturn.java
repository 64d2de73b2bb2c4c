/*
 * A Serializable result with an int result code, an info string and a nested YmdMoneyDetail,
 * readable through getters only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class YmdMoneyReturn implements Serializable {
    private int result;
    private String info;
    private YmdMoneyDetail detail;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public YmdMoneyDetail getDetail() {
        return detail;
    }
}
