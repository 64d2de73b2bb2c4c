/*
 * Declares three item-type codes, 1 to 3, and implements getItemType by returning the fixed value
 * 0 for every instance, because the class holds no per-item type field.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HomeDetailListBean implements Serializable, MultiItemEntity {

    public static final int CONTENT1 = 1;
    public static final int CONTENT2 = 2;
    public static final int CONTENT3 = 3;


    @Override
    public int getItemType() {
        return 0;
    }
}
