package com.renraro.unitedstatesmedicine.consult.bean;

import java.io.Serializable;

/**
 * The live (or replay) of a consultant. state: 0 上线, 1 直播中, 2 回放, -1 私聊中;
 * is_top "1" marks a top live.
 */
public class ConsultLiveDetailBean implements Serializable {

    private String title;
    private String cover_pic;
    private long views;
    private String is_top;
    private int state;
    private String room_number;
    private String videos;

    public String getTitle() {
        return title;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public long getViews() {
        return views;
    }

    public String getIs_top() {
        return is_top;
    }

    public int getState() {
        return state;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getVideos() {
        return videos;
    }
}
