/*
 * Read-only holder for a diary reply: a result code, info text, the diary, its detail and a like
 * flag, each exposed only through a getter with no setter or constructor.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.renraro.unitedstatesmedicine.mine.bean.ShowDiaryDetailBean;

import java.io.Serializable;

public class ShowDiaryReturn implements Serializable {

    private int result;
    private String info;
    private ShowDiaryBean diary;
    private ShowDiaryDetailBean detail;
    private boolean is_like;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ShowDiaryBean getDiary() {
        return diary;
    }

    public ShowDiaryDetailBean getDetail() {
        return detail;
    }

    public boolean is_like() {
        return is_like;
    }
}
