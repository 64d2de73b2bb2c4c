/*
 * Wraps a response with a result code, an info message and a list of AddressAddBean items, exposed
 * only through getters.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressAddReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<AddressAddBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<AddressAddBean> getList() {
        return list;
    }
}
