/*
 * Response wrapper holding a result code, an info message and a list of RemindBean rows. getList
 * returns null if the list was never set.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RemindReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<RemindBean> list;
    public int getResult() {
        return result;
    }
    public String getInfo() {
        return info;
    }
    public ArrayList<RemindBean> getList(){
        return list;
    }
}
