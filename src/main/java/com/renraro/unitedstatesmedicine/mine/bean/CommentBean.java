/*
 * One uploaded image in a product review, pairing the product id held in type with the image
 * address held in urls.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * 商品评价中上传的一张图片：type为所属商品的id，urls为图片地址
 */
public class CommentBean implements Serializable {
    private String type;
    private String urls;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
