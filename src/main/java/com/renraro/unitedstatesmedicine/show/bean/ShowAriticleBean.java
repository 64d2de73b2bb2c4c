/*
 * One article row for a multi-type list adapter, with three row types: CONTENT, FOOT and HEAD.
 * getItemType and getType both return the same type field. The data covers title, pictures, time,
 * like state, comment count, money and count values, state, share time and like count. Only
 * is_like and comment have setters, so a row can be updated in place for those two values; the
 * rest are read-only.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowAriticleBean implements Serializable, MultiItemEntity {

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    public static final int HEAD = 3;
    /**
     * Defaults to CONTENT; setType accepts any int, not only the three constants.
     */
    private int type = CONTENT;

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }



    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }


    public ArrayList<String> getPic() {
        return pic;
    }


    public String getAdd_time() {
        return add_time;
    }

    @Override
    public int getItemType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }


    private int id;
    private String title;
    private ArrayList<String> pic;
    private String add_time;
    private boolean is_like;

    /**
     * The comment count is a long that setComment can overwrite.
     */
    private long comment;

    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    /**
     * Kept as a String, while commission is a double, so money values here come in two forms.
     */
    private String per_money;

    public String getPer_money() {
        return per_money;
    }

    /**
     * number and all_number are separate long counts, and no relation between them is enforced
     * here.
     */
    private long number;
    private long all_number;
    private double commission;

    public long getNumber() {
        return number;
    }

    public long getAll_number() {
        return all_number;
    }

    public int getType() {
        return type;
    }

    public double getCommission() {
        return commission;
    }
    private int state;
    private String share_time;


    public String getShare_time() {
        return share_time;
    }

    public int getState() {
        return state;
    }
    private long give_like;

    public long getGive_like() {
        return give_like;
    }

}
