/*
 * Wraps a response with a result code, an info message and a list of GoodsCommentBean items, all
 * read-only here.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsCommentReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<GoodsCommentBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<GoodsCommentBean> getList() {
        return list;
    }
}
