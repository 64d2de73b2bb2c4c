/*
 * Wraps a response holding a result code, an info message and the account list, which is read
 * through getUserAccount.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserAccountListReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<UserAccountListBean> account;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<UserAccountListBean> getUserAccount() {
        return account;
    }
}
