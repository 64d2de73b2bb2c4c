/*
 * Holds the head part of a category: content, share picture, video thumbnails, title, id and
 * description.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheapCateBean implements Serializable {
    private String content;
    private String share_pic;
    private ArrayList<String> video_thumb;
    private String title;
    private long id;
    private String desc;

    public CheapCateBean() {
    }

    public String getContent() {
        return content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns content, not a separate name field, so getName and getContent always give the same
     * string.
     */
    public String getName() {
        return content;
    }

    public String getDesc() {
        return desc;
    }
}
