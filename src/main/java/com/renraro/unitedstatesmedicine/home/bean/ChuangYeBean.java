/*
 * Describes one entry for a multi-type list: name, phone, album pictures, a picture, description,
 * address, lat and lng as strings, its id and prev and next values. getItemType returns item_type,
 * which starts as CONTENT1 and can be switched to CONTENT2 with setItem_type.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChuangYeBean implements Serializable, MultiItemEntity {

    public static final int CONTENT1 = 1;
    public static final int CONTENT2 = 2;

    private String name;

    /**
     * Starts as CONTENT1, so an entry whose type is never set uses the first type.
     */
    private int item_type = CONTENT1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    private String phone;
    private ArrayList<String> album;
    private String pic;
    private String desc;
    private String address;
    /**
     * Coordinates are strings, so they must be parsed to numbers before any map or distance math.
     */
    private String lat;
    private String lng;
    private long id;
    private long prev;
    private long next;

    public ChuangYeBean() {
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public long getPrev() {
        return prev;
    }

    public long getNext() {
        return next;
    }

    public long getId() {
        return id;
    }

    public ArrayList<String> getAlbum() {
        return album;
    }

}
