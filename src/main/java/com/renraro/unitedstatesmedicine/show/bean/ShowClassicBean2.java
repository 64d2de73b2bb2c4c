/*
 * Serializable id and name pair for a second-level category, with plain getters and setters.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

/**
 * 社区二级分类
 */
public class ShowClassicBean2 implements Serializable {
    private int id;
    private String name;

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
