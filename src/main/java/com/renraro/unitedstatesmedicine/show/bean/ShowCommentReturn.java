/*
 * Response wrapper holding a result code, an info message and a list of ShowCommentBean entries
 * under comment. getComment returns null if the list was never set.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowCommentReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<ShowCommentBean> comment;
    public int getResult() {
        return result;
    }
    public String getInfo() {
        return info;
    }
    public ArrayList<ShowCommentBean> getComment() {
        return comment;
    }


}
