/*
 * Full article detail record with title, description, author, time, like and reading counts, money
 * amounts, counts, state, ho_id, share fields and video thumbnails, all read-only. It also carries
 * a row type for a multi-type list adapter, with CONTENT, FOOT and HEAD defined. The row type
 * defaults to CONTENT and setType can change it; getItemType then reports the new value.
 * ShowAriticleDetailReturn carries one of these.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowAriticleDetailoBean implements Serializable, MultiItemEntity {

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    public static final int HEAD = 3;
    private int type = CONTENT;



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

    @Override
    public int getItemType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    private int id;
    private String title;
    private String description;
    private String author;
    private String add_time;

    private long give_like;
    private long reading;
    /**
     * money, left_money and per_money are Strings, so any arithmetic on them has to parse them
     * first; nothing here parses them.
     */
    private String money;
    private String left_money;
    private String per_money;

    public long getReading() {
        return reading;
    }

    private long number;
    private long all_number;
    private int state;
    /**
     * A String, while id is an int.
     */
    private String ho_id;
    private String share_pic;
    private String share_desc;
    /**
     * A list of thumbnail strings, which is null if it was never set.
     */
    private ArrayList<String> video_thumb;

    public String getAuthor() {
        return author;
    }

    public long getGive_like() {
        return give_like;
    }

    public String getMoney() {
        return money;
    }

    public String getLeft_money() {
        return left_money;
    }

    public String getPer_money() {
        return per_money;
    }

    public long getNumber() {
        return number;
    }

    public long getAll_number() {
        return all_number;
    }

    public int getState() {
        return state;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }
}
