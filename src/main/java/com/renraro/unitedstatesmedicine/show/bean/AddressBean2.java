/*
 * Holds the same comment shape as AddressBean, except that reply is a list of AddressReplyBean
 * entries rather than one object; CommentListRetrun2 carries these. Only reply has a setter, and
 * every other field is read-only here.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressBean2 implements Serializable {
    private String content;
    private String user_pic;
    private long user_id;
    private String user_name;
    private boolean is_self;
    private String add_time;
    private long show_id;
    private String name;
    private boolean is_publish;
    private long id;
    private boolean is_reply;
    private int is_delete;
    /**
     * Null until set. setReply stores the caller's list reference itself, so later changes to that
     * list show through getReply.
     */
    private ArrayList<AddressReplyBean> reply;

    public void setReply(ArrayList<AddressReplyBean> reply) {
        this.reply = reply;
    }


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUser_id() {
        return user_id;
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

    public boolean isIs_self() {
        return is_self;
    }

    /**
     * Reads show_id, although the getter is spelled getShow_is.
     */
    public long getShow_is() {
        return show_id;
    }

    public boolean isIs_publish() {
        return is_publish;
    }

    public ArrayList<AddressReplyBean> getReply() {
        return reply;
    }

    public boolean isIs_reply() {
        return is_reply;
    }

    public int getIs_delete() {
        return is_delete;
    }

    @Override
    public String toString() {
        // Uses the same AddressBean{...} label as AddressBean and prints only user_id, name and
        // id, so log lines from the two types look alike.
        return "AddressBean{" +
                "user_id=" + user_id +
                ", name='" + name + '\'' +
                ", id=" + id +
                '}';
    }

}
