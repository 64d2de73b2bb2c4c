/*
 * Wraps a response with result, info, an extra message string and a list of ZixunBean rows, which
 * getBean returns from the field list.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmRecoderReturn implements Serializable {
    private int result;
    private String info, message;
    private ArrayList<ZixunBean> list;

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<ZixunBean> getBean() {
        return list;
    }
}
