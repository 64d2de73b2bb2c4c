/*
 * Mutable carrier that bundles a code string with a project list, a bitmap, one selected project
 * and one history entry. Each setter stores its value and returns this, so values can be set in a
 * single chain, such as new YmdDataBean().setCode(c).setData(list).
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import android.graphics.Bitmap;

import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdDataBean implements Serializable {

    private String code;
    private ArrayList<YmdProjectBean> data;
    private Bitmap bitmap;
    private YmdProjectBean projectBean;

    private UserHistoryListBean historyListBean;

    public String getCode() {
        return code;
    }

    /**
     * Returns this same instance rather than a copy, so every call in a chain modifies one object.
     */
    public YmdDataBean setCode(String code) {
        this.code = code;
        return this;
    }

    public ArrayList<YmdProjectBean> getData() {
        return data;
    }

    public YmdDataBean setData(ArrayList<YmdProjectBean> data) {
        this.data = data;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public YmdDataBean setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public YmdProjectBean getProjectBean() {
        return projectBean;
    }

    public YmdDataBean setProjectBean(YmdProjectBean projectBean) {
        this.projectBean = projectBean;
        return this;
    }

    public UserHistoryListBean getHistoryListBean() {
        return historyListBean;
    }

    public YmdDataBean setHistoryListBean(UserHistoryListBean historyListBean) {
        this.historyListBean = historyListBean;
        return this;
    }
}
