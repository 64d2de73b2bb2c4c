/*
 * Carries one search result row for a multi-type list: author, before and after covers, picture
 * lists, counters, two comment lists and hospital data. The adapter layout comes from type through
 * getItemType, not from item_type, which has only a getter. Likes, comment count, attention, like
 * flag, selection, state, current, bean and the comment lists have setters, so they can be changed
 * after the row is built; the other fields can only be read.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean2;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchBuyerBean implements Serializable, MultiItemEntity {
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    public static final int HEAD = 3;
    /**
     * type defaults to CONTENT (1) and is the value getItemType returns; item_type, height, width
     * and current start at 0, and of these only current has a setter.
     */
    private int type = CONTENT, item_type, height, width, current;
    /**
     * curr_state starts at -1 rather than 0, so a row whose state was never set can be told apart
     * from one set to state 0; cur_select starts at 0.
     */
    private int curr_state = -1, cur_select;//当前数据状态；选中的item

    /**
     * comment and give_like can be updated through setters, while id, show_id, user_id, click and
     * hos_id can only be read.
     */
    private long id, show_id, user_id, comment, give_like, click, hos_id;

    private String user_name, user_pic, before_cover, after_cover, add_time, content, ho_name;
    /**
     * Both lists start null and have no setters, so a row with no pictures gives null, not an
     * empty list, from getPic and getWater_pic.
     */
    private ArrayList<String> pic, water_pic;
    /**
     * comment_ist and comment_ist2 hold different bean types and neither is initialized, so each
     * getter returns null until the list is set.
     */
    private ArrayList<AddressBean> comment_ist;
    private ArrayList<AddressBean2> comment_ist2;
    /**
     * is_self has only a getter; is_attention and is_like can be flipped through their setters.
     */
    private boolean is_self, is_attention, is_like;
    private AddressBean bean;
    private long update_time;
    private int ho_type;

    public long getHos_id() {
        return hos_id;
    }

    public String getHo_name() {
        return ho_name;
    }

    public int getHo_type() {
        return ho_type;
    }

    public ArrayList<AddressBean2> getComment_ist2() {
        return comment_ist2;
    }

    public void setComment_ist2(ArrayList<AddressBean2> comment_ist2) {
        this.comment_ist2 = comment_ist2;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public ArrayList<String> getWater_pic() {
        return water_pic;
    }

    public long getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getBefore_cover() {
        return before_cover;
    }

    public String getAfter_cover() {
        return after_cover;
    }

    public String getAdd_time() {
        return add_time;
    }

    public long getComment() {
        return comment;
    }

    public long getGive_like() {
        return give_like;
    }

    public void setGive_like(long give_like) {
        this.give_like = give_like;
    }

    /**
     * Returns type, not item_type, so setType is what changes the layout chosen for this row;
     * CONTENT, FOOT and HEAD are the declared values.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }


    public long getUpdate_time() {
        return update_time;
    }


    public ArrayList<AddressBean> getComment_ist() {
        return comment_ist;
    }


    public long getUser_id() {
        return user_id;
    }

    public long getShow_id() {
        return show_id;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public boolean isIs_attention() {
        return is_attention;
    }

    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setComment_ist(ArrayList<AddressBean> comment_ist) {
        this.comment_ist = comment_ist;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public AddressBean getBean() {
        return bean;
    }

    public void setBean(AddressBean bean) {
        this.bean = bean;
    }

    public int getItem_type() {
        return item_type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCurr_state() {
        return curr_state;
    }

    public void setCurr_state(int curr_state) {
        this.curr_state = curr_state;
    }

    public int getCur_select() {
        return cur_select;
    }

    public void setCur_select(int cur_select) {
        this.cur_select = cur_select;
    }

    public long getClick() {
        return click;
    }
}
