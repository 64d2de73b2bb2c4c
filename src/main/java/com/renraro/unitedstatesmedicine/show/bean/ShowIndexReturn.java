/*
 * Read-only reply holding a result code, info text, counts, follow and subscription flags, and one
 * ShowIndexBean, all read through getters.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class ShowIndexReturn implements Serializable {

    private int result;
    private String info;
    private long number;
    private long fans;
    private long attention;
    /**
     * Boolean getters keep the field names, so they read isIs_attention and isIs_sub rather than
     * isAttention.
     */
    private boolean is_attention;
    private boolean is_sub;
    private ShowIndexBean show;

    // 统计
    private long appo_number;
    /**
     * These counts sit with appo_number under the statistics comment and are plain longs that
     * default to zero when never set.
     */
    private long ho_number;
    private long doc_number;
    private long con_number;


    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public long getNumber() {
        return number;
    }

    public long getFans() {
        return fans;
    }

    public long getAttention() {
        return attention;
    }

    public boolean isIs_attention() {
        return is_attention;
    }

    public boolean isIs_sub() {
        return is_sub;
    }

    public ShowIndexBean getShow() {
        return show;
    }

    public long getAppo_number() {
        return appo_number;
    }

    public long getHo_number() {
        return ho_number;
    }

    public long getDoc_number() {
        return doc_number;
    }

    public long getCon_number() {
        return con_number;
    }
}
