/*
 * Holds one consultant record as parsed from a list response, together with the item type that the
 * consult adapters use to choose a row layout. Most fields are read-only through getters. Setters
 * exist only for name, id, type, sort, isdelete and live_count.
 */
package com.renraro.unitedstatesmedicine.consult.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ConsultBean implements Serializable,MultiItemEntity {


    /**
     * These row types are shared by the consult adapters' addItemType calls, and the square
     * adapter compares ConsultLiveBean types against them too.
     */
    public static final int HEAD=0;
    public static final int CONTENT=1;
    public static final int FOOT=2;

    /**
     * Defaults to CONTENT, so a record that never has setType called binds as a normal row. HEAD
     * or FOOT must be set explicitly for extra rows.
     */
    private int type=CONTENT;
    private long id;
    private String user_id;

    private long con_id;
    private long add_time;

    private String name;
    private String pic;

    private String position;
    private String ho_id;
    private String advantanges;
    /**
     * The list adapter compares this against exact state labels to choose the video button text
     * and background.
     */
    private String state;
    private long appointment;
    private long consult;
    /**
     * Kept as text, and the list adapter parses it with Float.parseFloat for the rating bar.
     */
    private String star;
    private long times;
    private String live_count;
    private int focus;
    private int sort;
    private int isdelete;

    public int getFocus() {
        return focus;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * Returns the sort value as an int despite the is prefix.
     */
    public int isSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    public String getLive_count() {
        return live_count;
    }

    public void setLive_count(String live_count) {
        this.live_count = live_count;
    }

    public long getAppointment() {
        return appointment;
    }

    public long getConsult() {
        return consult;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getUser_id() {
        return user_id;
    }

    public long getCon_id() {
        return con_id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPosition() {
        return position;
    }

    public String getAdvantanges() {
        return advantanges;
    }

    public String getState() {
        return state;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getStar() {
        return star;
    }

    public long getTimes() {
        return times;
    }

    public void setId(long id) {
        this.id = id;
    }
}
