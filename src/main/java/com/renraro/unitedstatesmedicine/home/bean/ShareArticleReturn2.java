/*
 * Has the same shape as ShareArticleReturn except that its rows sit in the field account.
 * getArticle returns that account list, so both types expose their rows through the same method
 * name.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareArticleReturn2 implements Serializable {
    private int result;
    private String info;
    private ArrayList<ShareArticleBean> account;
    private long number;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<ShareArticleBean> getArticle() {
        return account;
    }

    public long getNumber() {
        return number;
    }
}
