/*
 * Holds one about-page entry (id, title, description, add time and a list of video thumbnail
 * strings) and tags it with a row type that a multi-item list adapter reads through getItemType.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class AboutBean implements Serializable, MultiItemEntity {
    private int id;
    private String title;
    private String description;
    private String add_time;
    private ArrayList<String> video_thumb;
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    /**
     * Defaults to CONTENT, so a filled entry shows as a content row until setType(FOOT) turns it
     * into a footer row.
     */
    private int type = CONTENT;

    @Override
    public int getItemType() {
        return type;
    }
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }
}
