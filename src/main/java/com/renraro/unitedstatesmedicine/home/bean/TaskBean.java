/*
 * Carries one task row of a multi-type list. getItemType returns item_type, which defaults to
 * CONTENT. The separate type field is a data value read through getType and is not used for the
 * layout here.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TaskBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    /**
     * type and status start at 0 and item_type at CONTENT (1); status is the only data field with
     * a setter.
     */
    private int type, status, item_type = CONTENT;
    private long id;
    private String name, desc, money, short_desc;

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public int getItemType() {
        return item_type;
    }
}
