/*
 * Describes one hospital's detail: an integer id, name, category id, desc and advantanges text, an
 * album of strings, a video string and a thumb string.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeHoDetailBean implements Serializable {
    private int id;
    private String name;
    private String cat_id;
    private String desc;
    private String advantanges;
    private ArrayList<String> album;
    private String video;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getAdvantanges() {
        return advantanges;
    }

    /**
     * Returns the album list itself, which is null if never assigned.
     */
    public ArrayList<String> getAlbum() {
        return album;
    }

    public String getVideo() {
        return video;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Declared after its getter; field order has no effect on access, so getThumb reads it like
     * the other fields.
     */
    private String thumb;
}
