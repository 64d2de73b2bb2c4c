/*
 * Mutable event holder with a code and one int. Each setter returns this, so an event can be built
 * in one chained expression.
 */
package com.jaldabex.base.bean;

/**
 * 大图浏览返回时通过 EventBus 发出的事件：code 为事件类型，code2 为最后浏览的图片位置
 */
public class PicScaleBean {

    private String code;
    private int code2;

    public String getCode() {
        return code;
    }

    public PicScaleBean setCode(String code) {
        this.code = code;
        return this;
    }

    public int getCode2() {
        return code2;
    }

    public PicScaleBean setCode2(int code2) {
        this.code2 = code2;
        return this;
    }
}
