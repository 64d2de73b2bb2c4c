/*
 * Holds one purchased item to be reviewed: read-only ids, quantity, attribute, name, picture and
 * price, plus editable review text, urls list and star rating.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsCommentBean implements Serializable {
    private long id;
    private long order_id;
    private long goods_id;
    private long number;
    private String attr;//属性
    private String name;
    private String pic;
    private double price;
    public String content;
    /**
     * Starts as an empty list, so getUrls returns non-null until setUrls is given null.
     */
    public ArrayList<String> urls=new ArrayList<>();
    /**
     * Defaults to 5, so a review left untouched reports 5.
     */
    public float star=5;//星级

    public long getOrder_id() {
        return order_id;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public long getNumber() {
        return number;
    }

    public String getAttr() {
        return attr;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public float getStar() {
        return star;
    }

    public long getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Takes an int, so only whole values go through it; the public field itself can hold values
     * like 4.5.
     */
    public void setStar(int i) {
        this.star=i;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }
}
