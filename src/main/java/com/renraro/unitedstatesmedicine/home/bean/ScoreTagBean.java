/*
 * Holds three string lists for one row of a multi-type list, and getItemType returns item_type so
 * the adapter can pick a layout per row. item_type starts as CONTENT and can be changed through
 * setItem_type.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreTagBean implements Serializable, MultiItemEntity{
    public static final int CONTENT = 1;
    public static final int CONTENT2 = 2;
    public static final int CONTENT3 = 3;
    private int item_type = CONTENT;
    /**
     * Each list starts empty, not null, and getters return that same live list, so changes made by
     * a caller show up in the bean. Setters store the reference they are given, so passing null
     * makes the matching getter return null.
     */
    private ArrayList<String> msg = new ArrayList<>(), msg2 = new ArrayList<>(), msg3 = new ArrayList<>();

    @Override
    public int getItemType() {
        return item_type;
    }


    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public ArrayList<String> getMsg() {
        return msg;
    }

    public void setMsg(ArrayList<String> msg) {
        this.msg = msg;
    }

    public ArrayList<String> getMsg2() {
        return msg2;
    }

    public void setMsg2(ArrayList<String> msg2) {
        this.msg2 = msg2;
    }

    public ArrayList<String> getMsg3() {
        return msg3;
    }

    public void setMsg3(ArrayList<String> msg3) {
        this.msg3 = msg3;
    }
}
