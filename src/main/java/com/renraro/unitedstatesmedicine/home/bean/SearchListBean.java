/*
 * Carries nothing but a row kind for a multi-type list. type starts at CONTENT1 and is public, so
 * it can be written directly or through setType.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchListBean implements Serializable, MultiItemEntity {
    public int type = CONTENT1;
    public static final int CONTENT1 = 1;
    public static final int CONTENT2 = 2;
    public static final int CONTENT3 = 3;
    public static final int CONTENT4 = 4;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
