/*
 * Response wrapper holding a result code, an info message and a list of SearchShowBean results.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SHowSearchReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<SearchShowBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the field named list, under the name getShow.
     */
    public ArrayList<SearchShowBean> getShow() {
        return list;
    }
}
