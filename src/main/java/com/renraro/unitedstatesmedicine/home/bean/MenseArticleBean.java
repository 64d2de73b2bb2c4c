package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * Read-only article entry exposing a long id and a title; no setters are declared.
 */
public class MenseArticleBean implements Serializable {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
