/*
 * One diary row for a multi-type list adapter, with title, content, time, author name and picture,
 * city, sex, a picture list, and click and like counts, all read-only. The row type defaults to
 * CONTENT, and setType can switch it to FOOT; getItemType then reports the new value.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowDiaryBean implements Serializable, MultiItemEntity {

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int type = CONTENT;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The ids here are int, while AddressBean keeps user_id and show_id as long.
     */
    private int id;
    private int user_id;
    /**
     * An int rather than a boolean; the values it may take are not fixed here.
     */
    private int is_video;
    private int show_id;
    private String title;
    private String content;
    private String add_time;
    private String user_name;
    private String user_pic;
    private String city;
    /**
     * Kept as a String, not a numeric code.
     */
    private String sex;
    private ArrayList<String> pic;
    /**
     * click and give_like are long counts, while the ids above are int.
     */
    private long click;
    private long give_like;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getIs_video() {
        return is_video;
    }

    public int getShow_id() {
        return show_id;
    }

    public long getClick() {
        return click;
    }

    public long getGive_like() {
        return give_like;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public ArrayList<String> getPic() {
        return pic;
    }
}
