/*
 * Holds only a result code and info text, both read-only through getters with no setters.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class ShowFravorReturn implements Serializable {

    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
