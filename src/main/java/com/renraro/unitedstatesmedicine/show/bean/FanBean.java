/*
 * One fan row for a multi-type list adapter, holding show_id, name, picture, signature and an
 * attention flag, all read-only. The row type defaults to CONTENT and setType can switch it to
 * FOOT. FansReturn carries a list of these.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class FanBean implements Serializable, MultiItemEntity {

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    /**
     * getItemType returns this value, so a footer row is an ordinary FanBean with type set to
     * FOOT.
     */
    private int type = CONTENT;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    private long show_id;
    private String name;
    private String pic;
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

    public boolean isIs_attention() {
        return is_attention;
    }

    public String getSigns() {
        return signs;
    }
}
