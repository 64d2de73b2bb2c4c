/*
 * Wraps a response holding a result code, an info message and a list of PostsListBean entries;
 * list stays null unless filled.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PostsListReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<PostsListBean> list;


    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<PostsListBean> getList() {
        return list;
    }
}
