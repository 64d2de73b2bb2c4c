/*
 * A read-only response wrapper holding a result code, an info message and the list of CateBean
 * categories. The list stays null when the response doesn't fill it.
 */
package com.renraro.unitedstatesmedicine.consult.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of the live category list.
 */
public class CateReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<CateBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<CateBean> getList() {
        return list;
    }
}
