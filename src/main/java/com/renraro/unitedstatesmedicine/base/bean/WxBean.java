/*
 * Holds one code string; setCode returns this so the object can be set and passed along in a
 * single expression.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class WxBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public WxBean setCode(String code) {
        this.code = code;
        return this;
    }
}
