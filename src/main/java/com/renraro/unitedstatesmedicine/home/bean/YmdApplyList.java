/*
 * Holds one list entry with a long id, a String project_id and a String money. id and project_id
 * can be set, but money can only be read.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class YmdApplyList implements Serializable {
    private long id;
    private String project_id, money;

    public long getId() {
        return id;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getMoney() {
        return money;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
