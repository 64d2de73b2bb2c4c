package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Describes one history entry for a multi-type list: ids, a rating, counters, an add time,
 * category strings, a name, a picture, an address, a check flag and an item type.
 */
public class UserHistoryListBean implements Serializable, MultiItemEntity {

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    private long id;
    private int ho_id;
    private float star;
    private int appointment;
    private long cases;
    private String add_time;
    private String cat_id;
    private String name;
    private String pic;
    private String address;
    /**
     * isCheck is public and also has a getter and setter, so callers can change it either way. It
     * starts at 0 on every new instance.
     */
    public int isCheck = 0;
    /**
     * The constructor sets type to CONTENT; setType can change it to FOOT.
     */
    private int type;
    private String cate;

    public UserHistoryListBean() {
        type = CONTENT;
    }

    public int getHo_id() {
        return ho_id;
    }

    public float getStar() {
        return star;
    }

    public int getAppointment() {
        return appointment;
    }

    public long getCases() {
        return cases;
    }

    public String getAdd_time() {
        return add_time;
    }

    // Reads the cat_id field; getCate reads cate.
    public String getCat_id() {
        return cat_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the cate field, which is separate from cat_id.
     */
    public String getCate(){return cate;}
}
