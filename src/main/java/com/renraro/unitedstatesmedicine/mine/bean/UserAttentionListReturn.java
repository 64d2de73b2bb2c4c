package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a response holding a result code, an info message and a list stored in the doctor field,
 * which is read through getUserAccount.
 */
public class UserAttentionListReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<UserAttentionListBean> doctor;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<UserAttentionListBean> getUserAccount() {
        return doctor;
    }
}
