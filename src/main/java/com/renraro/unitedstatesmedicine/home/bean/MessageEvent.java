package com.renraro.unitedstatesmedicine.home.bean;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Mutable event payload whose setters each return this, so a sender can build it in one chain such
 * as new MessageEvent().setCode(c).setBuyerBean(b). It carries a String code, two more strings, a
 * JudgeBean, a SearchBuyerBean, a list of SearchBuyerBean and an ImageView; any field not set
 * stays null.
 */
public class MessageEvent implements Serializable {
    private String code;
    /**
     * Separate from buyerBean: this one holds a JudgeBean, the other a SearchBuyerBean.
     */
    private JudgeBean buyerBean2;
    /**
     * Public as well as wrapped by getShows and setShows, so code can read or replace it directly.
     */
    public ArrayList<SearchBuyerBean> shows;
    private ImageView imageView;
    private SearchBuyerBean buyerBean;
    private String code2;
    private String code3;

    public JudgeBean getBuyerBean2() {
        return buyerBean2;
    }

    public MessageEvent setBuyerBean2(JudgeBean buyerBean2) {
        this.buyerBean2 = buyerBean2;
        return this;
    }

    public String getCode() {
        return code;
    }

    public MessageEvent setCode(String code) {
        this.code = code;
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public MessageEvent setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public String getCode2() {
        return code2;
    }

    public MessageEvent setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public String getCode3() {
        return code3;
    }

    public MessageEvent setCode3(String code3) {
        this.code3 = code3;
        return this;
    }

    public SearchBuyerBean getBuyerBean() {
        return buyerBean;
    }

    public MessageEvent setBuyerBean(SearchBuyerBean buyerBean) {
        this.buyerBean = buyerBean;
        return this;
    }

    public ArrayList<SearchBuyerBean> getShows() {
        return shows;
    }

    public MessageEvent setShows(ArrayList<SearchBuyerBean> shows) {
        this.shows = shows;
        return this;
    }
}
