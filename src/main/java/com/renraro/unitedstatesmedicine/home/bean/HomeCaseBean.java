/*
 * Describes one case for a multi-type list: id, picture, content text, doc_pic and doc_id,
 * add_time, and before and after picture lists. getItemType returns type, which is CONTENT by
 * default and FOOT after setType(FOOT).
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeCaseBean implements Serializable, MultiItemEntity {

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Used as the list item type returned by getItemType, not as a case category.
     */
    private int type = CONTENT;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int id;
    private String pic;
    private String content;
    private String doc_pic;
    private String doc_id;
    private String add_time;
    private ArrayList<String> before_pic;
    private ArrayList<String> after_pic;

    public HomeCaseBean() {
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getBefore_pic() {
        return before_pic;
    }

    public ArrayList<String> getAfter_pic() {
        return after_pic;
    }

    /**
     * Returns content just as getContent does; both names read the same field.
     */
    public String getConten() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }


    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getDoc_pic() {
        return doc_pic;
    }

    public String getDoc_id() {
        return doc_id;
    }
}
