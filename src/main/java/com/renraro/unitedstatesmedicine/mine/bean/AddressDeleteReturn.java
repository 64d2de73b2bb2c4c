/*
 * Carries a delete response's result code and info text; only the result has a getter.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class AddressDeleteReturn implements Serializable {
    private int result;
    private String info;

    public int getResult() {
        return result;
    }
}
