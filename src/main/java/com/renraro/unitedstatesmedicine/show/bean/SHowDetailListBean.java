/*
 * One list entry with title, content, time, number, pictures and an is_video value, all read-only.
 * It also carries a row type for a multi-type list adapter, which defaults to CONTENT and can be
 * set to FOOT through setItemType. SHowDetailListReturn carries these in its diary list.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SHowDetailListBean implements Serializable, MultiItemEntity {
    private int id;
    private String title;
    private String content;
    private String add_time;
    private int number;
    private ArrayList<String> pic;
    /**
     * An int rather than a boolean; the values it may take are not fixed here.
     */
    private int is_video;

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int itemType = CONTENT;
    @Override
    public int getItemType() {
        return itemType;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public int getIs_video() {
        return is_video;
    }
}
