/*
 * Holds an entry with id, name, picture, ho_id and state text. Every field has a setter; setName
 * returns this for chaining while the others return void.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeBeanPart6 implements Serializable {
    private long id;
    private String name;
    private String pic;
    /**
     * A string here, unlike id, which is a long.
     */
    private String ho_id;
    private String state;

    public HomeBeanPart6() {
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setHo_id(String ho_id) {
        this.ho_id = ho_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public HomeBeanPart6 setName(String name) {
        this.name = name;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getState() {
        return state;
    }

    public long getId() {
        return id;
    }

}
