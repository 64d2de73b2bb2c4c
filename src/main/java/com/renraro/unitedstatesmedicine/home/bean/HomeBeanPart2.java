/*
 * Holds one item: id, name, picture, price text, belong_to, ho_id, lng, lat and address, plus a
 * nested list of further HomeBeanPart2 items. Only setName exists, and it returns this for
 * chaining.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBeanPart2 implements Serializable {
    private long id;
    private String name;
    private String pic;
    private String price;
    /**
     * Starts as an empty string rather than null, and getFrom_name returns it.
     */
    private String belong_to = "";
    private long ho_id;
    private String lng;
    private String lat;
    private String address;

    /**
     * Same type as the enclosing class, so items can nest to any depth; null when not set.
     */
    private ArrayList<HomeBeanPart2> list;

    public HomeBeanPart2() {
    }

    public String getAddress() {
        return address;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getFrom_name() {
        return belong_to;
    }

    public ArrayList<HomeBeanPart2> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public HomeBeanPart2 setName(String name) {
        this.name = name;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public long getId() {
        return id;
    }

    public long getHo_id() {
        return ho_id;
    }
}
