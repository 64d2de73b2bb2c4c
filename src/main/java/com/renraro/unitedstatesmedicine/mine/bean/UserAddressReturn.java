package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a response holding a result code, an info message and a list of UserAddressListBean
 * entries; list stays null unless filled.
 */
public class UserAddressReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<UserAddressListBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<UserAddressListBean> getList() {
        return list;
    }
}
