/*
 * Read-only holder of a result code, info message and a user's name, token, id and phone; no
 * setters exist, so fields come from deserialization or stay at defaults.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class LoginReturn implements Serializable {
    private int result;
    private String info;
    private String user_name;
    private String token;
    private int id;
    private String phone;
    /**
     * Zero when never filled, since result is a primitive int.
     */
    public int getResult() {
        return result;
    }


    public String getToken() {
        return token;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }


    public String getUser_name() {
        return user_name;
    }

    public String getPhone() {
        return phone;
    }

}
