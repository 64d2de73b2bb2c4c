/*
 * Carries a result code, an info message and the is_prove boolean, read through isIs_prove and
 * false when unset.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class BankListReturn4 implements Serializable {
    private int result;
    private String info;
    private boolean is_prove;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public boolean isIs_prove() {
        return is_prove;
    }
}
