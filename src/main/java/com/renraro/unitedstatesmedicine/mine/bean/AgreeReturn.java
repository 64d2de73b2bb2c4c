/*
 * Wraps a response holding a result code, an info message and the agreement text as one plain
 * string.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class AgreeReturn implements Serializable {
    private int result;
    private String info;
    private String agreement;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public String getAgreement() {
        return agreement;
    }
}
