/*
 * One item of a video list, with media, picture, size, like and comment data, that also acts as a
 * MultiItemEntity so a multi-type adapter can pick its layout from getItemType.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VideoListBean implements Serializable,MultiItemEntity {

    private String cat_id;
    private String add_time;
    private long give_like;
    private long comment;
    private String title;
    private String media;
    private String pic;
    private String description;
    private boolean is_like;  // 是否点赞
    private long id;
    private int width;
    private int height;

    /**
     * Every item starts as CONTENT; an item is treated as a footer only after setType(FOOT).
     */
    private int type =CONTENT;

    /**
     * CONTENT is 1 and FOOT is 2; getItemType returns whichever of these, or any other int, was
     * last passed to setType.
     */
    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Only comment, the like and type have setters, so these can change on an existing item
     * while other fields stay as loaded.
     */
    public void setComment(long comment) {
        this.comment = comment;
    }

    /**
     * Sets the flag and the count in one call so they stay in step, for example setLike(true, 5)
     * after a like.
     */
    public void setLike(boolean is_like, long give_like) {
        this.is_like = is_like;
        this.give_like = give_like;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getTitle() {
        return title;
    }

    public String getMedia() {
        return media;
    }

    public String getPic() {
        return pic;
    }

    public String getDescription() {
        return description;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getComment() {
        return comment;
    }

    public long getGive_like() {
        return give_like;
    }

    public boolean isIs_like() {
        return is_like;
    }
}
