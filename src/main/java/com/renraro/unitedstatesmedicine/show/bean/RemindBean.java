/*
 * One reminder row for a multi-type list adapter, with ids, content, time, names and pictures, all
 * read-only. It keeps two type values. type is a data field read by getType. type2 is the adapter
 * row type, which defaults to CONTENT and is changed by setType2.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RemindBean implements Serializable , MultiItemEntity {

    private long user_id;
    private long diary_id;
    private int item;
    private long from_id;
    private int type;
    private String content;
    private String add_time;
    private String pic;

    private String name;
    private String user_pic;


    public long getUser_id() {
        return user_id;
    }

    public long getDiary_id() {
        return diary_id;
    }

    public long getFrom_id() {
        return from_id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    /**
     * Changes only the value that getItemType returns; getType is unaffected.
     */
    public void setType2(int type2) {
        this.type2 = type2;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int type2 = CONTENT;

    @Override
    public int getItemType() {
        return type2;
    }

    /**
     * Returns the field item, not type or type2.
     */
    public int getItem_type() {
        return item;
    }
}
