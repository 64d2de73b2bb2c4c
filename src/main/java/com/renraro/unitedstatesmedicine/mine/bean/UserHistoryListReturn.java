/*
 * Wraps a response holding a result code, an info message and a list stored in the history field,
 * which is read through getUserAccount.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserHistoryListReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<UserHistoryListBean> history;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<UserHistoryListBean> getUserAccount() {
        return history;
    }
}
