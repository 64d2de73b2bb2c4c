/*
 * Wraps a response with a result code, an info message and a list of MyCommentBean reviews, read
 * through getters only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCommentReturn implements Serializable {
    private int result;
    private String info;
    private ArrayList<MyCommentBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<MyCommentBean> getList() {
        return list;
    }
}
