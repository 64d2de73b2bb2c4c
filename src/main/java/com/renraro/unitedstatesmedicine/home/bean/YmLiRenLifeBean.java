/*
 * Carries only a row kind for a multi-type list. item_type has no setter, so it stays CONTENT (1)
 * unless deserialization sets it, and both getters return that value.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class YmLiRenLifeBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int item_type = CONTENT;

    @Override
    public int getItemType() {
        return item_type;
    }

    public int getItem_type() {
        return item_type;
    }
}
