/*
 * Carries one row of a list with a CONTENT or FOOT layout. type defaults to CONTENT and is the
 * only settable field; id and the strings money, user_id, add_time, openid and remark can only be
 * read.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ShareArticleBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int type = CONTENT;
    private long id;
    /**
     * money is a String, so any arithmetic on it needs parsing first.
     */
    private String money, user_id, add_time, openid,remark;

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAdd_time() {
        return add_time;
    }


    public String getMoney() {
        return money;
    }

    public String getOpenid() {
        return openid;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }
}
