/*
 * Describes one record with ho_id, doc_id and con_id kept as strings, a picture and gallery, a
 * number, money, an add_time text, a description and video thumbnails; values are read through
 * getters only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppoDetailVo implements Serializable {
    private long id;
    private String name;
    private String ho_id;
    private String doc_id;
    private String con_id;
    private String pic;
    /**
     * The getter returns this stored list itself, so a caller that changes it changes this object.
     */
    private ArrayList<String> gallery;
    private long number;
    /**
     * Held as a double, so amounts such as 0.1 are binary approximations; round or format them
     * before display or comparison.
     */
    private double money;
    private String add_time;
    private String desc;
    private ArrayList<String> video_thumb;

    public AppoDetailVo() {
    }

    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getHo_id() {
        return ho_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public String getCon_id() {
        return con_id;
    }

    public String getPic() {
        return pic;
    }

    public ArrayList<String> getGallery() {
        return gallery;
    }

    public long getNumber() {
        return number;
    }

    public double getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getDesc() {
        return desc;
    }

}
