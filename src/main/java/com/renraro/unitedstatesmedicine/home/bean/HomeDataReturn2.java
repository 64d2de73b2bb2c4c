/*
 * Holds a result code and info text plus seven lists of home-screen section items typed by the
 * HomeBeanPart classes. The same seven field names and element types also appear on
 * HomeHospitalBean, where they have setters.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataReturn2 implements Serializable {
    private int result;
    private String info;
    private ArrayList<HomeBeanPart1> hospital;
    /**
     * business, anchor and entertainment share the element type HomeBeanPart3, as cheap_project
     * and cheap share HomeBeanPart2, so code written for one list of a given type accepts the
     * others.
     */
    private ArrayList<HomeBeanPart3> business;
    private ArrayList<HomeBeanPart3> anchor;
    private ArrayList<HomeBeanPart3> entertainment;
    private ArrayList<HomeBeanPart6> consultant;
    private ArrayList<HomeBeanPart2> cheap_project;
    private ArrayList<HomeBeanPart2> cheap;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<HomeBeanPart1> getHospital() {
        return hospital;
    }

    public ArrayList<HomeBeanPart3> getBusiness() {
        return business;
    }

    public ArrayList<HomeBeanPart3> getAnchor() {
        return anchor;
    }

    public ArrayList<HomeBeanPart3> getEntertainment() {
        return entertainment;
    }

    public ArrayList<HomeBeanPart6> getConsultant() {
        return consultant;
    }

    public ArrayList<HomeBeanPart2> getCheap_project() {
        return cheap_project;
    }

    public ArrayList<HomeBeanPart2> getCheap() {
        return cheap;
    }
}
