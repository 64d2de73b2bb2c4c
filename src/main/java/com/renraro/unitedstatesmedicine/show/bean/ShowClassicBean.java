/*
 * Serializable holder for one top-level community category: an int id, a name and a list of
 * second-level entries, all with plain getters and setters.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 社区一级分类（顶部tab），child为其二级分类
 */
public class ShowClassicBean implements Serializable {
    private int id;
    private String name;
    /**
     * Null until set; nothing here creates the list.
     */
    private ArrayList<ShowClassicBean2> child;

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

    public ArrayList<ShowClassicBean2> getChild() {
        return child;
    }

    public void setChild(ArrayList<ShowClassicBean2> child) {
        this.child = child;
    }
}
