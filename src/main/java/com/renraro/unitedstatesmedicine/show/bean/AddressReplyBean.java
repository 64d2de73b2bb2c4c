/*
 * One reply under a comment, carrying the author, time, publish and self flags. AddressBean holds
 * one of these and AddressBean2 holds a list of them. All fields are read-only here.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class AddressReplyBean implements Serializable {
    private String content;
    private String user_pic;
    private long user_id;
    private String user_name;
    private boolean is_self;
    private String add_time;
    /**
     * Carries diary_id, where the comment beans carry show_id instead.
     */
    private long diary_id;
    private long id;
    private boolean is_publish;

    public long getId() {
        return id;
    }


    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public long getDiary_id() {
        return diary_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public boolean isIs_publish() {
        return is_publish;
    }

    public boolean isIs_self() {
        return is_self;
    }
}
