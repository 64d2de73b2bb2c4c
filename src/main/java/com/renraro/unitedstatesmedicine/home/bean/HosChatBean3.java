/*
 * Holds the nested content of a HosChatBean2: an item_type string and a msg string, both
 * read-only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HosChatBean3 implements Serializable {
    private String item_type;
    private String msg;

    public String getItem_type() {
        return item_type;
    }

    public String getMsg() {
        return msg;
    }
}
