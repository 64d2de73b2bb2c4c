/*
 * A row model for a multi-type list adapter. getItemType reports item_type, which can be switched
 * between CONTENT (1) and FOOT (2) through setItem_type so that a row renders as a footer instead
 * of content.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ZixunBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private long number;
    private long id;
    private String content;
    private int type;
    private long from_id;
    private long user_id;
    private String user_name;
    private String pic;

    public void setNumber(long number) {
        this.number = number;
    }

    /**
     * Defaults to CONTENT, so a row built without calling setItem_type renders as content. It is
     * separate from the type field that getType returns.
     */
    private int item_type = CONTENT;

    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public long getFrom_id() {
        return from_id;
    }

    public long getNumber() {
        return number;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPic() {
        return pic;
    }

    public static int getFOOT() {
        return FOOT;
    }
}
