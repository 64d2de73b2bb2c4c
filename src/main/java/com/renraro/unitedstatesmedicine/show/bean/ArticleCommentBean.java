/*
 * One article comment row for a multi-type list adapter. The comment fields are read-only. The row
 * type starts as CONTENT and can be switched with setType, for example to FOOT, and getItemType
 * then reports the new value. ArticleCommentReturn carries a list of these.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ArticleCommentBean implements Serializable, MultiItemEntity {

    private long id;
    /**
     * A String here, while id and the user_id of the other comment beans are long.
     */
    private String user_id;
    private String content;
    private String user_name;
    private String user_pic;
    private String add_time;
    private int is_delete;

    public long getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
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

    public String getAdd_time() {
        return add_time;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    /**
     * setType accepts any int, not only CONTENT or FOOT.
     */
    private int type = CONTENT;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
