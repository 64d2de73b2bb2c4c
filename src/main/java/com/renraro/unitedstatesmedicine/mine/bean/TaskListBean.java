/*
 * Describes one task entry for a multi-type list: a name, a click flag that callers can change,
 * and an item type.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TaskListBean implements Serializable, MultiItemEntity {

    /**
     * These constants are the values getItemType can report, CONTENT for a normal row and FOOT for
     * a footer row.
     */
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int item_type;

    private String name;
    private boolean isClick;

    /**
     * The constructor sets item_type to CONTENT, and no method here changes it afterwards.
     */
    public TaskListBean() {
        item_type = CONTENT;
    }

    @Override
    public int getItemType() {
        return item_type;
    }


    public String getName() {
        return name;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setName(String name) {
        this.name = name;
    }
}
