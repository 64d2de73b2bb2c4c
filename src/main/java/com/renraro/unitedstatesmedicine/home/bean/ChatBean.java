/*
 * Models one chat message that LitePal's DataSupport can persist to the local database and that a
 * multi-type list can show through MultiItemEntity. getItemType returns item_type, which picks
 * among the CONTENT1 to CONTENT9 codes and starts as CONTENT1. Besides text content it carries
 * len, dur, picture and media strings, width, user_name, form_user_id and to_user_id, a time value
 * and read, success and upload flags, most of them changeable through setters.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ChatBean extends DataSupport implements Serializable, MultiItemEntity {
    /**
     * Item type codes; setItem_type should be given one of these so getItemType reports a type the
     * list knows.
     */
    public static final int CONTENT1 = 1;
    public static final int CONTENT2 = 2;
    public static final int CONTENT3 = 3;
    public static final int CONTENT4 = 4;
    public static final int CONTENT5 = 5;
    public static final int CONTENT6 = 6;
    public static final int CONTENT7 = 7;
    public static final int CONTENT8 = 8;
    public static final int CONTENT9 = 9;
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Defaults to false, so a new message counts as unread until setRead(true) is called.
     */
    private boolean isRead;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;
    /**
     * Starts as CONTENT1, so a message whose type is never set is shown with the first type.
     */
    private int item_type = CONTENT1;

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    private int len;
    private long dur;
    private String pics;
    private int width;
    private String user_name;
    private long form_user_id;

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public long getDur() {
        return dur;
    }

    public void setDur(long dur) {
        this.dur = dur;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getForm_user_id() {
        return form_user_id;
    }

    public void setForm_user_id(long form_user_id) {
        this.form_user_id = form_user_id;
    }

    public long getTo_user_id() {
        return to_user_id;
    }

    private long to_user_id;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private long time;

    public boolean isSucc() {
        return isSucc;
    }

    public void setSucc(boolean succ) {
        isSucc = succ;
    }

    /**
     * Defaults to true: a message counts as sent successfully until setSucc(false) marks it
     * failed.
     */
    private boolean isSucc = true;

    public void setTo_user_id(long to_user_id) {
        this.to_user_id = to_user_id;
    }

    /**
     * name, id and pic have getters but no setters here, so they keep their defaults (null, 0,
     * null) unless filled by other means.
     */
    private String name;




    private long id;
    private String pic;
    private String media;

    public ChatBean() {
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    @Override
    public int getItemType() {
        return item_type;
    }


    public boolean isIsuplod() {
        return isuplod;
    }

    public void setIsuplod(boolean isuplod) {
        this.isuplod = isuplod;
    }


    /**
     * Defaults to false until setIsuplod(true) is called.
     */
    private boolean isuplod;
}
