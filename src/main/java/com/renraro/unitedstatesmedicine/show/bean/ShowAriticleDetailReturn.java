/*
 * Response wrapper for one article detail. It holds a result code, info, a
 * ShowAriticleDetailoBean, a double money value, like and sub flags, a share URL and a text field.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class ShowAriticleDetailReturn implements Serializable {

    private int result;
    private double money;
    private String info;
    private ShowAriticleDetailoBean detail;
    private boolean is_like;
    private String content;
    private boolean is_sub;
    private String share_url;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * getArticle and getDetail both return the same detail field.
     */
    public ShowAriticleDetailoBean getArticle() {
        return detail;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public ShowAriticleDetailoBean getDetail() {
        return detail;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Returns the content field under the name getMsg.
     */
    public String getMsg() {
        return content;
    }

    public boolean isIs_sub() {
        return is_sub;
    }

    public String getShare_url() {
        return share_url;
    }
}
