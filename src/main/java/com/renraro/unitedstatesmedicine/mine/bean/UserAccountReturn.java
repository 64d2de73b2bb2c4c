/*
 * Wraps a response holding a result code, an info message and one UserAccountBean stored in the
 * user field.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class UserAccountReturn implements Serializable {

    private int result;
    private String info;
    private UserAccountBean user;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public UserAccountBean getUserAccount() {
        return user;
    }
}
