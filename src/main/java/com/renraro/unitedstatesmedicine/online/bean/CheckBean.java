/*
 * A Serializable holder for a room id, a message text and a user name, exposed through getters
 * only, with no setters.
 */
package com.renraro.unitedstatesmedicine.online.bean;

import java.io.Serializable;

public class CheckBean implements Serializable {
    private long roomid;
    private String massage;
    private String user_name;

    public long getRoomid() {
        return roomid;
    }

    public String getMassage() {
        return massage;
    }

    public String getUser_name() {
        return user_name;
    }
}
