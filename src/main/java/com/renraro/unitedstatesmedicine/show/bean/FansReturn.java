/*
 * Response wrapper holding a result code, an info message and a list of FanBean rows. getList
 * returns null if the list was never set.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FansReturn  implements Serializable {
    private int result;
    private String info;
    private ArrayList<FanBean> list;
    public int getResult() {
        return result;
    }
    public String getInfo() {
        return info;
    }
    public ArrayList<FanBean> getList(){
        return list;
    }
}
