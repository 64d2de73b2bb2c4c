/*
 * Holds a lighter entry with id, content, user name, reply_user_id and user picture. These are the
 * same fields JudgeBean has, without its ho_id, lists, flags and item type.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class JudgeBean2 implements Serializable {
    private long id;
    private String content;
    private String user_name;
    private String reply_user_id;
    private String user_pic;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }
}
