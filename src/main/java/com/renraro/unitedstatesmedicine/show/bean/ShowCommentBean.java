/*
 * A comment row for a multi-type list adapter. Its data fields have getters only, and getItemType
 * returns the settable type that picks the row layout.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 日记评论；type 1 评论条目，2 列表底部"没有更多"
 */
public class ShowCommentBean implements Serializable, MultiItemEntity {
    private long id;
    private String user_name;
    private String user_pic;
    private String province;
    private String add_time;
    private String content;
    /**
     * Defaults to 1, a comment row; setType(2) turns an entry into the no-more footer.
     */
    private int type = 1;

    public long getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getProvince() {
        return province;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
