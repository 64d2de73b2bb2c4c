/*
 * A read-only user entry with a long id and a picture string.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 创业/主播页的用户.
 */
public class YmHomeUserBean implements Serializable {
    private long id;
    private String pic;

    public YmHomeUserBean() {
    }

    public long getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
