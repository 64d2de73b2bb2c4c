/*
 * Read-only holder of an id, name, result code, info text, pic, hos and token; with no setters,
 * fields are filled by deserialization or keep their defaults.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private long id;
    private String name;
    private int result;
    private String info;
    private String pic;
    private String hos;
    private String token;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResult() {
        return result;
    }

    public String getPic() {
        return pic;
    }

    public String getInfo() {
        return info;
    }

    public String getHos() {
        return hos;
    }

    /**
     * Returns the token field despite the getter's name, so callers asking for a last-login value
     * get the token string.
     */
    public String getLast_login() {
        return token;
    }
}
