/*
 * A Serializable result with an int result code, an info string, a list of video_thumb strings, a
 * share_pic string and a content string. It offers getters only, so its values are set from
 * outside normal method calls.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdProgressReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<String> video_thumb;
    private String share_pic;
    private String content;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getContent() {
        return content;
    }
}
