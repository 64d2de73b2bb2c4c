/*
 * Wraps a response with result and info, a list of FenQiListBean rows, one FenQiListBean detail,
 * and int fields prev and next, all read-only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdFenqiBillReturn implements Serializable {
    private int result, prev, next;
    private String info;
    private ArrayList<FenQiListBean> list;
    private FenQiListBean detail;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<FenQiListBean> getList() {
        return list;
    }

    /**
     * Returns prev; there is no getPrev, so this method is the only way to read it.
     */
    public int getPro() {
        return prev;
    }

    public int getNext() {
        return next;
    }

    public FenQiListBean getDetail() {
        return detail;
    }
}
