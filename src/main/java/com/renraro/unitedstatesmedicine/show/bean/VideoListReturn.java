/*
 * Reply holding a result code, info text and a list of VideoListBean items, read through getters
 * only.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoListReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<VideoListBean> list;


    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Null when no list was set.
     */
    public ArrayList<VideoListBean> getList() {
        return list;
    }
}
