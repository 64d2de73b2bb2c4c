/*
 * Read-only record for one show entry, with user, id and appointment fields exposed through
 * getters.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

// 首页秀
public class ShowIndexBean implements Serializable {

    private long id;
    private long user_id;
    private long con_id;
    /**
     * ho_id and doc_id are kept as strings, unlike the long id fields above.
     */
    private String ho_id;
    private String doc_id;
    private String appo;
    private String signs;
    private String user_name;
    private String user_pic;
    /**
     * sex is a raw int; no values are mapped to meanings here.
     */
    private int sex;

    public long getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public long getCon_id() {
        return con_id;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public String getAppo() {
        return appo;
    }

    /**
     * Returns the signs field; no getter carries that field's own name.
     */
    public String getContent() {
        return signs;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public int getSex() {
        return sex;
    }

}
