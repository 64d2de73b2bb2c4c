/*
 * Wraps a response carrying a result code, info text, one AboutBean and a separate list of video
 * thumbnail strings.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AboutReturn2 implements Serializable {
    private int result;
    private String info;
    private AboutBean vo;
    private ArrayList<String> video_thumb;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the single vo bean, not a list, despite its name.
     */
    public AboutBean getList() {
        return vo;
    }

    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }
}
