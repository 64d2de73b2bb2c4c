/*
 * Represents one posted review: ids, text, star value, timestamp, attribute, goods name and
 * thumbnail, and a list of picture strings, with an item type for a multi-item list adapter.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCommentBean implements Serializable, MultiItemEntity {
    private long id;
    private long user_id;
    private long goods_id;
    private long order_id;
    private String content;
    /**
     * The star value is a string here, unlike the float in GoodsCommentBean, so numeric use needs
     * parsing.
     */
    private String star;
    /**
     * add_time is a raw long; this class applies no unit or formatting to it.
     */
    private long add_time;
    private String attr;//属性
    private String name;
    private String goods_thumb;
    private ArrayList<String> pic;

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Defaults to CONTENT; setType(FOOT) turns the entry into a footer row for getItemType.
     */
    private int type = CONTENT;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getStar() {
        return star;
    }

    public String getAttr() {
        return attr;
    }

    public String getName() {
        return name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public long getUser_id() {
        return user_id;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public long getOrder_id() {
        return order_id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
