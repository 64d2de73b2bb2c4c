package com.renraro.unitedstatesmedicine.home.bean;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Chainable event payload with four String codes, an ImageView, one SearchBuyerBean and a list of
 * them; each setter returns this so a sender fills it in one expression. It is the only payload
 * here with a fourth code, code4, and fields left unset stay null.
 */
public class MessageEvent3 implements Serializable {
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
    /**
     * Extra string beyond code2 and code3, read through getCode4.
     */
    private String code4;

    public String getCode() {
        return code;
    }

    public MessageEvent3 setCode(String code) {
        this.code = code;
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public MessageEvent3 setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public String getCode2() {
        return code2;
    }

    public MessageEvent3 setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public String getCode3() {
        return code3;
    }

    public MessageEvent3 setCode3(String code3) {
        this.code3 = code3;
        return this;
    }

    public String getCode4() {
        return code4;
    }

    public MessageEvent3 setCode4(String code4) {
        this.code4 = code4;
        return this;
    }

    public SearchBuyerBean getBuyerBean() {
        return buyerBean;
    }

    public MessageEvent3 setBuyerBean(SearchBuyerBean buyerBean) {
        this.buyerBean = buyerBean;
        return this;
    }

    public ArrayList<SearchBuyerBean> getShows() {
        return shows;
    }

    public MessageEvent3 setShows(ArrayList<SearchBuyerBean> shows) {
        this.shows = shows;
        return this;
    }
}
