/*
 * Holds one consultant entry with picture, name, address, money, number and several id strings,
 * and gives it to a multi-item list through getItemType. Each new instance reports CONTENT until
 * setType changes it, for example to FOOT.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HomeConsultantOppo implements Serializable, MultiItemEntity {
    /**
     * View-type codes for getItemType: CONTENT (1) is the default of type, and FOOT (2) is the
     * other code a caller can pass to setType.
     */
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private String pic;
    private long id;
    private String name;
    private String address;
    private String ho_id;
    private String add_time;
    private double money;
    private long number;
    private String con_id;

    public String getNeedid1() {
        return needid1;
    }

    public void setNeedid1(String needid1) {
        this.needid1 = needid1;
    }

    public String getNeedid2() {
        return needid2;
    }

    public void setNeedid2(String needid2) {
        this.needid2 = needid2;
    }

    private String needid1;
    private String needid2;
    private String doc_id;
    /**
     * Starts at CONTENT, so an item that never gets a setType call is still reported as a content
     * row.
     */
    private int type = CONTENT;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public String getCon_id() {
        return con_id;
    }

    public String getPic() {
        return pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public double getMoney() {
        return money;
    }

    public long getNumber() {
        return number;
    }

    /**
     * The multi-item adapter interface calls this to pick a layout; it returns whatever setType
     * last stored, or CONTENT.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Accepts any int with no check against CONTENT or FOOT.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }
}
