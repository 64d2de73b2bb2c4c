/*
 * Holds one comment with its author, time, publish and self flags, and at most one nested
 * AddressReplyBean; CommentListRetrun carries a list of these. Only reply has a setter, so every
 * other field keeps its Java default (null, 0 or false) unless something outside these methods
 * fills it.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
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
     * A single reply object, where AddressBean2 keeps a list; it stays null until setReply is
     * called or the field is filled by other means.
     */
    private AddressReplyBean reply;

    public void setReply(AddressReplyBean reply) {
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

    public AddressReplyBean getReply() {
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
        // Prints only user_id, name and id; content, reply and the flags are left out.
        return "AddressBean{" +
                "user_id=" + user_id +
                ", name='" + name + '\'' +
                ", id=" + id +
                '}';
    }
}
