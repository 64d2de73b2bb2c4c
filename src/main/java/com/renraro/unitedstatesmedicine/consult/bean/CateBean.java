/*
 * A serializable category record with a long id and a display name, both with getters and setters,
 * plus sort and isdelete fields that have setters only.
 */
package com.renraro.unitedstatesmedicine.consult.bean;

import java.io.Serializable;

/**
 * 直播视频分类: id -1 is the "全部" entry the lists put in front.
 */
public class CateBean implements Serializable {

    private long id;
    private String name;
    private int sort;
    private int isdelete;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }
}
