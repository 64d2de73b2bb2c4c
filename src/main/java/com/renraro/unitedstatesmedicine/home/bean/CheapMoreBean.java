/*
 * Represents one row in a multi-type list: id, ho_id, name, picture, price text, belong_to,
 * content and an is_satisfied value. getItemType returns item_type, which is CONTENT by default
 * and FOOT once setItem_type marks the row as a footer.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CheapMoreBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    private long id;
    private long ho_id;
    private String name;
    private String pic;
    private String price;
    private String belong_to;
    private String content;
    /**
     * Kept as an int rather than a boolean; the getter passes it through unchanged.
     */
    private int is_satisfied;

    public CheapMoreBean() {
    }

    public String getBelong_to() {
        return belong_to;
    }

    public long getId() {
        return id;
    }

    public long getHo_id() {
        return ho_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    private int item_type = CONTENT;
    @Override
    public int getItemType() {
        return item_type;
    }

    public String getContent() {
        return content;
    }

    public int getIs_satisfied() {
        return is_satisfied;
    }
}
