/*
 * Mutable event holder carrying a code, two positions, a Bundle, a View and a RecyclerView. Every
 * setter returns this for chaining. The code, the positions and the bundle have getters; the View
 * and the RecyclerView can only be set.
 */
package com.jaldabex.base.bean;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 图片浏览与列表之间通过 EventBus 传递的事件：code 为事件类型，position 为图片位置，item 为列表项位置，layoutManager 为图片列表
 */
public class ViewPagerBean {

    private String code;
    private int position;
    private int item;
    /**
     * Optional extra data; it stays null unless setBundle is called.
     */
    private Bundle bundle;
    private View imageView;
    private RecyclerView layoutManager;

    public String getCode() {
        return code;
    }

    public ViewPagerBean setCode(String code) {
        this.code = code;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public ViewPagerBean setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getItem() {
        return item;
    }

    public ViewPagerBean setItem(int item) {
        this.item = item;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public ViewPagerBean setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public ViewPagerBean setImageView(View imageView) {
        this.imageView = imageView;
        return this;
    }

    /**
     * Stores the RecyclerView passed in, under the field name layoutManager.
     */
    public ViewPagerBean setLayoutManager(RecyclerView layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }
}
