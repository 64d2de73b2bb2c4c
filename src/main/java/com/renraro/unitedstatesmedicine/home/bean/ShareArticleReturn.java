/*
 * Wraps a response with result, info, a list of ShareArticleBean rows under article, and a long
 * number. All are read-only, and the list is null when absent.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareArticleReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<ShareArticleBean> article;
    private long number;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<ShareArticleBean> getArticle() {
        return article;
    }

    public long getNumber() {
        return number;
    }
}
