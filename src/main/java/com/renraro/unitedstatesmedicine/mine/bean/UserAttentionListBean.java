package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Describes one followed entry for a multi-type list: an id, a star rating as a float, a name, a
 * picture, a position, two long counters, advantanges text and an item type.
 */
public class UserAttentionListBean implements Serializable, MultiItemEntity {

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    private int id;
    private float star;
    private String name;
    private String pic;
    private String position;
    private long appointment;
    private long hocase;
    private String advantanges;
    /**
     * The field initializer makes every new instance a CONTENT row; setType can change it, for
     * example to FOOT.
     */
    private int type = CONTENT;

    public int getId() {
        return id;
    }

    public float getStar() {
        return star;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPosition() {
        return position;
    }

    public long getAppointment() {
        return appointment;
    }

    public long getHocase() {
        return hocase;
    }

    /**
     * getType and getItemType both return the same type field.
     */
    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdvantanges() {
        return advantanges;
    }
}
