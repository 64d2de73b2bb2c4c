/*
 * Describes one money record for a multi-type list: remark, add time and money are all strings.
 * The item type starts as CONTENT and is changed through setType.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class UserMoneyBean implements Serializable, MultiItemEntity {

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    private String remark;
    private String add_time;
    /**
     * The money value is kept as a String, so it has to be parsed before any arithmetic.
     */
    private String money;
    private int type;

    public UserMoneyBean() {
        type = CONTENT;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Changes the value getItemType reports; for example, setType(FOOT) makes it return 2.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
