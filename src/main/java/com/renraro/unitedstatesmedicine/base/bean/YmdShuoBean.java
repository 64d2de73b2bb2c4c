/*
 * Read-only record of three strings, content, phone and limit; with no setters, each is set by
 * deserialization or stays null.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class YmdShuoBean implements Serializable {

    private String content;
    private String phone;
    private String limit;

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public String getLimit() {
        return limit;
    }
}
