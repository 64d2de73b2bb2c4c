/*
 * Holds one comment entry: titles, id, code, pic, user_name and an int is_satisfied. Every setter
 * returns this, so an entry is filled by chaining calls.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class YmHosCommentBean implements Serializable {
    private String titles;
    /**
     * id and code are Strings, so comparing them needs equals rather than ==.
     */
    private String id, code;

    /**
     * is_satisfied is an int rather than a boolean, and it stays 0 until setIs_satisfied is
     * called.
     */
    private int is_satisfied;
    private String pic;
    private String user_name;


    public String getUser_name() {
        return user_name;
    }

    public YmHosCommentBean setUser_name(String user_name) {
        this.user_name = user_name;
        return this;
    }

    public int getIs_satisfied() {
        return is_satisfied;
    }

    public YmHosCommentBean setIs_satisfied(int is_satisfied) {
        this.is_satisfied = is_satisfied;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public YmHosCommentBean setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public String getTitles() {
        return titles;
    }

    public String getId() {
        return id;
    }

    public YmHosCommentBean setId(String id) {
        this.id = id;
        return this;
    }

    public YmHosCommentBean setTitles(String titles) {
        this.titles = titles;
        return this;
    }

    public String getCode() {
        return code;
    }

    public YmHosCommentBean setCode(String code) {
        this.code = code;
        return this;
    }
}
