/*
 * Marks one row in a multi-type list; it carries only item_type, CONTENT by default or FOOT for a
 * footer row.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CuxiaoBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int item_type = CONTENT;

    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public CuxiaoBean() {
    }

    /**
     * Static, so it gives the FOOT code 2 without needing an instance.
     */
    public static int getFOOT() {
        return FOOT;
    }


}
