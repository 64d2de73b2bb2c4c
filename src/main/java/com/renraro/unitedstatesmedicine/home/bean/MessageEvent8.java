package com.renraro.unitedstatesmedicine.home.bean;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Chainable event payload with an int code, two extra strings, an ImageView, one SearchBuyerBean
 * and a list of them; each setter returns this so a sender fills it in one expression. Because its
 * code is an int, a receiver compares it numerically rather than with equals.
 */
public class MessageEvent8 implements Serializable {
    /**
     * Stays 0 until setCode is called, so 0 cannot be told apart from an unset code.
     */
    private int code;
    /**
     * Public, so it can be read or replaced without getShows or setShows.
     */
    public ArrayList<SearchBuyerBean> shows;
    private ImageView imageView;
    private SearchBuyerBean buyerBean;
    private String code2;
    private String code3;

    public int getCode() {
        return code;
    }

    public MessageEvent8 setCode(int code) {
        this.code = code;
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public MessageEvent8 setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public String getCode2() {
        return code2;
    }

    public MessageEvent8 setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public String getCode3() {
        return code3;
    }

    public MessageEvent8 setCode3(String code3) {
        this.code3 = code3;
        return this;
    }

    public SearchBuyerBean getBuyerBean() {
        return buyerBean;
    }

    public MessageEvent8 setBuyerBean(SearchBuyerBean buyerBean) {
        this.buyerBean = buyerBean;
        return this;
    }

    public ArrayList<SearchBuyerBean> getShows() {
        return shows;
    }

    public MessageEvent8 setShows(ArrayList<SearchBuyerBean> shows) {
        this.shows = shows;
        return this;
    }
}
