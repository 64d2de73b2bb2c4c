/*
 * Serves as one row of a multi-item list. It carries hospital data (id, name, address, rating,
 * counts, distance, coordinates, price) plus seven section lists that match those on
 * HomeDataReturn2, and a type code that getItemType reports. The type starts at CONTENT and
 * changes only through setType, so one class can stand for a HEAD, FOOT or CONTENT1 to CONTENT6
 * row. Apart from type, only the section lists have setters; every other field is read-only here.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeHospitalBean implements Serializable, MultiItemEntity {
    /**
     * View-type codes 0 to 8: HEAD is 0, CONTENT 1 and FOOT 2, and CONTENT1 to CONTENT6 take 3 to
     * 8, so every constant has a distinct value.
     */
    public static final int HEAD = 0;
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    public static final int CONTENT1 = 3;
    public static final int CONTENT2 = 4;
    public static final int CONTENT3 = 5;
    public static final int CONTENT4 = 6;
    public static final int CONTENT5 = 7;
    public static final int CONTENT6 = 8;
    private long id;
    private String desc;
    private String cat_id;
    private String name;
    private String pic;
    private String address;
    /**
     * star is a float here, unlike HospitalBean's int star, so a fractional rating such as 4.5 is
     * kept.
     */
    private float star;
    private long appointment;
    private long hocase;
    /**
     * Defaults to CONTENT, so an item that never gets a setType call is reported as an ordinary
     * content row.
     */
    private int type = CONTENT;
    private long comment;
    private long consult;
    /**
     * These seven section lists have setters, unlike most fields here, so a caller can fill a row,
     * for example from the same-named lists of a HomeDataReturn2.
     */
    private ArrayList<HomeBeanPart1> hospital;
    private ArrayList<HomeBeanPart3> business;
    private ArrayList<HomeBeanPart3> anchor;
    private ArrayList<HomeBeanPart3> entertainment;
    private ArrayList<HomeBeanPart6> consultant;
    private ArrayList<HomeBeanPart2> cheap_project;
    private ArrayList<HomeBeanPart2> cheap;
    private double distance;//距离
    private String bac_pic;
    private long ho_id;
    /**
     * Kept as text, unlike the numeric distance, so getPrice returns it exactly as stored with no
     * formatting.
     */
    private String price;//价钱
    /**
     * lat and lng are strings; a caller that needs numbers must parse them and handle null or
     * non-numeric text.
     */
    private String lat;
    private String lng;
    private int consult_number;
    private int times;
    private int state;

    public String getPrice() {
        return price;
    }

    /**
     * ho_id is a long here, while HomeConsultantOppo and HomePhysiscansBean hold ho_id as a
     * String.
     */
    public long getHo_id() {
        return ho_id;
    }

    public int getConsult_number() {
        return consult_number;
    }

    public int getTimes() {
        return times;
    }

    public ArrayList<HomeBeanPart2> getCheap_project() {
        return cheap_project;
    }

    /**
     * Each list setter stores the given reference without copying, so later changes to the
     * caller's list show through the matching getter.
     */
    public void setCheap_project(ArrayList<HomeBeanPart2> cheap_project) {
        this.cheap_project = cheap_project;
    }

    public ArrayList<HomeBeanPart2> getCheap() {
        return cheap;
    }

    public void setCheap(ArrayList<HomeBeanPart2> cheap) {
        this.cheap = cheap;
    }

    public ArrayList<HomeBeanPart1> getHospital() {
        return hospital;
    }

    public void setHospital(ArrayList<HomeBeanPart1> hospital) {
        this.hospital = hospital;
    }

    public ArrayList<HomeBeanPart3> getBusiness() {
        return business;
    }

    public void setBusiness(ArrayList<HomeBeanPart3> business) {
        this.business = business;
    }

    public ArrayList<HomeBeanPart3> getAnchor() {
        return anchor;
    }

    public void setAnchor(ArrayList<HomeBeanPart3> anchor) {
        this.anchor = anchor;
    }

    public ArrayList<HomeBeanPart3> getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(ArrayList<HomeBeanPart3> entertainment) {
        this.entertainment = entertainment;
    }

    public ArrayList<HomeBeanPart6> getConsultant() {
        return consultant;
    }

    public void setConsultant(ArrayList<HomeBeanPart6> consultant) {
        this.consultant = consultant;
    }

    public String getDesc() {
        return desc;
    }

    public long getComment() {
        return comment;
    }

    public long getConsult() {
        return consult;
    }

    /**
     * The multi-item adapter interface calls this to pick a layout; it returns the last value
     * given to setType, or CONTENT.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getAddress() {
        return address;
    }

    public float getStar() {
        return star;
    }

    public long getAppointment() {
        return appointment;
    }

    public long getHocase() {
        return hocase;
    }

    /**
     * Accepts any int with no check against the declared codes.
     */
    public void setType(int type) {
        this.type = type;
    }

    public double getDistance() {
        return distance;
    }

    public String getBac_pic() {
        return bac_pic;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getState() {
        return state;
    }
}
