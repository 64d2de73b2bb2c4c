/*
 * One search result row with show_id, name, picture, signature, fan and work counts, and an
 * attention flag. Only is_attention and the row type can be changed; the row type defaults to
 * CONTENT and setType can switch it to FOOT for the adapter.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchShowBean implements Serializable , MultiItemEntity {

    private long show_id;
    private String name;
    private String pic;
    private long fans;
    private long works;

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int type = CONTENT;


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    private boolean is_attention;
    private String signs;

    public long getShow_id() {
        return show_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSigns() {
        return signs;
    }
    public boolean isIs_attention() {
        return is_attention;
    }
    /**
     * The only data setter, so is_attention is the one field that can change after the object is
     * built.
     */
    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }

    public long getFans() {
        return fans;
    }

    public long getWorks() {
        return works;
    }
}
