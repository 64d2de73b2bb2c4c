/*
 * Response wrapper holding a result code, an info message and the diary list of SHowDetailListBean
 * entries.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SHowDetailListReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<SHowDetailListBean> diary;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns null if the diary list was never set.
     */
    public ArrayList<SHowDetailListBean> getDiary() {
        return diary;
    }
}
