/*
 * A mutable category entry with an int id and a name. The setters let code build the -1 "all"
 * entry by hand.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 分类条目, id 为 -1 时表示全部.
 */
public class LinajiaProgressBean implements Serializable {
    private int id;
    private String name;

    public LinajiaProgressBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
