/*
 * Describes one account entry in a multi-type list: type, remark and poundage strings, a money
 * amount, an add time and two separate int type fields.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class UserAccountListBean implements Serializable , MultiItemEntity {


    /**
     * CONTENT2 (3) is a third item type next to CONTENT (1) and FOOT (2); nothing in this class
     * sets it.
     */
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    public static final int CONTENT2 = 3;

    private String type;
    private double money;
    private String remark;
    private String add_time;
    private String poundage;
    private int item_type;
    /**
     * itemtype is separate from item_type: getItemType reads item_type, while getItemtype2 reads
     * this field.
     */
    private int itemtype;


    /**
     * Starts each entry as CONTENT; setType can change it later.
     */
    public UserAccountListBean() {
        item_type = CONTENT;
    }

    public double getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPoundage() {
        return poundage;
    }

    public int getItemtype2() {
        return itemtype;
    }

    @Override
    public int getItemType() {
        return item_type;
    }

    /**
     * Returns the String field type, which is not the item type that setType(int) changes.
     */
    public String getType() {
        return type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Despite its parameter name, this writes the given value into item_type. Passing FOOT (2)
     * makes getItemType return 2.
     */
    public void setType(int position) {
        this.item_type = position;
    }
}
