/*
 * Represents one entry in a multi-item list: ids, author name and picture, text, a picture list,
 * replies as AddressBean2 items, reply, like and self flags, and an is_satisfied score. Its
 * item_type starts at CONTENT and setItem_type switches it, for example to FOOT. setIs_like and
 * setReply let a caller update the like state and replies of an entry that already exists.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean2;

import java.io.Serializable;
import java.util.ArrayList;

public class JudgeBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private long ho_id;
    private long id;
    private String reply_user_id;
    private String user_name;
    private String user_pic;
    private String content;
    private ArrayList<String> pic;
    private ArrayList<AddressBean2> reply;
    private boolean is_reply;
    private boolean is_like;
    private boolean is_self;
    /**
     * is_satisfied is a float despite the is_ prefix, so it holds a value rather than a true or
     * false flag.
     */
    private float is_satisfied;
    private int item_type = CONTENT;


    public boolean isIs_reply() {
        return is_reply;
    }

    public String getReply_user_id() {

        return reply_user_id;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    /**
     * Returns the same is_reply field as isIs_reply, so the two getters always agree.
     */
    public boolean isIs_replay() {
        return is_reply;
    }

    public void setReply(ArrayList<AddressBean2> reply) {
        this.reply = reply;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public long getHo_id() {
        return ho_id;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public ArrayList<AddressBean2> getReply() {
        return reply;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public float getIs_satisfied() {
        return is_satisfied;
    }

    @Override
    public int getItemType() {
        return item_type;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    /**
     * Static accessor for the FOOT constant; it returns 2.
     */
    public static int getFOOT() {
        return FOOT;
    }

}
