package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response holder with an int result, an info string and an article list of MenseArticleBean; all
 * three are readable only through getters.
 */
public class MenseArticleReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<MenseArticleBean> article;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<MenseArticleBean> getArticle() {
        return article;
    }

}
