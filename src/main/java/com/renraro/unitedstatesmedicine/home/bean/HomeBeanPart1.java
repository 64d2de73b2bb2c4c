/*
 * Holds one entry with name, picture, star text, id, consult_number and times. Every field has a
 * setter, but only setName returns this, so new HomeBeanPart1().setName(n) chains while setPic and
 * the other setters return void and end a chain.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeBeanPart1 implements Serializable {

    private String name;
    private String pic;
    /**
     * Rating kept as text; parse it before any numeric use.
     */
    private String star;
    private long id;
    private long consult_number;
    private long times;

    public HomeBeanPart1() {
    }

    public String getName() {
        return name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setConsult_number(long consult_number) {
        this.consult_number = consult_number;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public HomeBeanPart1 setName(String name) {
        this.name = name;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public String getStar() {
        return star;
    }

    public long getId() {
        return id;
    }

    public long getConsult_number() {
        return consult_number;
    }

    public long getTimes() {
        return times;
    }
}
