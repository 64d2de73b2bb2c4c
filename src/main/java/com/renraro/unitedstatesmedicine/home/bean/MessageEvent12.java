package com.renraro.unitedstatesmedicine.home.bean;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Chainable event payload carrying a String code, two extra strings, an ImageView, one
 * SearchBuyerBean and a list of them; every setter returns this so a sender fills it in one
 * expression. Fields left unset stay null.
 */
public class MessageEvent12 implements Serializable {
    /**
     * Null until setCode is called; comparing it with a constant first avoids a null dereference.
     */
    private String code;
    /**
     * Public, so it can be read or replaced without getShows or setShows.
     */
    public ArrayList<SearchBuyerBean> shows;
    private ImageView imageView;
    /**
     * A single entry kept apart from the shows list.
     */
    private SearchBuyerBean buyerBean;
    private String code2;
    private String code3;

    public String getCode() {
        return code;
    }

    public MessageEvent12 setCode(String code) {
        this.code = code;
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public MessageEvent12 setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public String getCode2() {
        return code2;
    }

    public MessageEvent12 setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public String getCode3() {
        return code3;
    }

    public MessageEvent12 setCode3(String code3) {
        this.code3 = code3;
        return this;
    }

    public SearchBuyerBean getBuyerBean() {
        return buyerBean;
    }

    public MessageEvent12 setBuyerBean(SearchBuyerBean buyerBean) {
        this.buyerBean = buyerBean;
        return this;
    }

    public ArrayList<SearchBuyerBean> getShows() {
        return shows;
    }

    public MessageEvent12 setShows(ArrayList<SearchBuyerBean> shows) {
        this.shows = shows;
        return this;
    }
}
