package com.renraro.unitedstatesmedicine.home.bean;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Chainable event payload with a String code, two extra strings, an ImageView and a list of
 * SearchBuyerBean; each setter returns this. Unlike most payloads here it has no single buyerBean
 * field.
 */
public class MessageEvent4 implements Serializable {
    /**
     * Null until setCode is called; comparing it with a constant first avoids a null dereference.
     */
    private String code;
    /**
     * Public, so it can be read or replaced without getShows or setShows.
     */
    public ArrayList<SearchBuyerBean> shows;
    private ImageView imageView;
    private String code2;
    private String code3;


    public String getCode() {
        return code;
    }

    public MessageEvent4 setCode(String code) {
        this.code = code;
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public MessageEvent4 setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public String getCode2() {
        return code2;
    }

    public MessageEvent4 setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public String getCode3() {
        return code3;
    }

    public MessageEvent4 setCode3(String code3) {
        this.code3 = code3;
        return this;
    }


    public ArrayList<SearchBuyerBean> getShows() {
        return shows;
    }

    public MessageEvent4 setShows(ArrayList<SearchBuyerBean> shows) {
        this.shows = shows;
        return this;
    }
}
