/*
 * Carries the same fields and chaining setters as VideoListAnimBean, but every setter returns
 * VideoListAnimBean2, so a chain stays typed to this class. It bundles two VideoListBean lists,
 * int, long and string codes, an ImageView and buyer data.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoListAnimBean2 implements Serializable {
    private ArrayList<VideoListBean> videoListBeans;
    private int code;
    private ImageView imageView;
    private SearchBuyerBean buyerBean;
    private String code2;
    private String code3;
    private int code4;
    private long code5;
    private ArrayList<VideoListBean> beans;
    /**
     * Public field with no accessors; callers read and assign the list directly.
     */
    public ArrayList<SearchBuyerBean> shows;

    public long getCode5() {
        return code5;
    }

    /**
     * Each setter assigns the field and returns this, for example setCode4(2).setCode5(7L) sets
     * both on one object.
     */
    public VideoListAnimBean2 setCode5(long code5) {
        this.code5 = code5;
        return this;
    }

    public ArrayList<VideoListBean> getBeans() {
        return beans;
    }

    /**
     * The list reference is stored as given, so the caller and this object share one list.
     */
    public VideoListAnimBean2 setBeans(ArrayList<VideoListBean> beans) {
        this.beans = beans;
        return this;
    }

    public int getCode4() {
        return code4;
    }

    public VideoListAnimBean2 setCode4(int code4) {
        this.code4 = code4;
        return this;
    }

    public ArrayList<VideoListBean> getVideoListBeans() {
        return videoListBeans;
    }

    public VideoListAnimBean2 setVideoListBeans(ArrayList<VideoListBean> videoListBeans) {
        this.videoListBeans = videoListBeans;
        return this;
    }

    public int getCode() {
        return code;
    }

    public VideoListAnimBean2 setCode(int code) {
        this.code = code;
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Holds the view reference as given; no copy or check is made.
     */
    public VideoListAnimBean2 setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public String getCode2() {
        return code2;
    }

    public VideoListAnimBean2 setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public String getCode3() {
        return code3;
    }

    public VideoListAnimBean2 setCode3(String code3) {
        this.code3 = code3;
        return this;
    }
}
