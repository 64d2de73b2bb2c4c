/*
 * Response wrapper holding a result code, info and three category lists. article_cate holds
 * ShowClassicBean items, while share_cate and video_cate hold ShowClassicBean2 items.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowClassicReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<ShowClassicBean> article_cate;
    private ArrayList<ShowClassicBean2> share_cate;
    private ArrayList<ShowClassicBean2> video_cate;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<ShowClassicBean> getArticle_cate() {
        return article_cate;
    }

    /**
     * Returns share_cate, under the shorter name getCate.
     */
    public ArrayList<ShowClassicBean2> getCate() {
        return share_cate;
    }

    public ArrayList<ShowClassicBean2> getVideo_cate() {
        return video_cate;
    }
}
