/*
 * Wraps a response with result and info, a list of tag strings, and one SocoreBean detail. tags
 * and detail stay null whenever the response omits them.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocoreReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<String> tags;
    private SocoreBean detail;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public SocoreBean getDetail() {
        return detail;
    }
}
