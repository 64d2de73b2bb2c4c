/*
 * Response wrapper listing ShowAriticleBean rows. It also holds a result code, info, a double
 * money value, a content text and an is_sub flag, all read-only.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowAriticleReturn implements Serializable{

    private int result;
    private double money;
    private String info;
    private String content;
    private boolean is_sub;

    private ArrayList<ShowAriticleBean> article;
    public int getResult() {
        return result;
    }
    public String getInfo() {
        return info;
    }
    /**
     * Returns null if the article list was never set.
     */
    public ArrayList<ShowAriticleBean> getArticle(){
        return article;
    }

    public double getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }

    public boolean isIs_sub() {
        return is_sub;
    }
}
