/*
 * Wraps a product detail response: result code, info message and the GoodsDetaiBean, with extra
 * values beside it: the is_back and is_distribute flags, a qq string, a number, video thumbnails
 * and a content string. Getters only.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsDetailReturn implements Serializable {



    private int result;
    private String info;
    private GoodsDetaiBean detail;
    private boolean is_back;
    private boolean is_distribute;
    private String qq;
    private long number;
    private ArrayList<String> video_thumb;
    private String content;



    public boolean isIs_distribute() {
        return is_distribute;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public GoodsDetaiBean getDetail() {
        return detail;
    }

    /**
     * This getter is named is_back(), not isIs_back() like the isIs_distribute() getter for the
     * other flag.
     */
    public boolean is_back() {
        return is_back;
    }

    public String getQq() {
        return qq;
    }

    public long getNumber() {
        return number;
    }

    public ArrayList<String> getVideo_thumb() {
        return video_thumb;
    }

    public String getContent() {
        return content;
    }

}
