/*
 * Response wrapper holding a result code, an info text, a long number and a list of AddressBean
 * comments, read through getComment.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentListRetrun implements Serializable {

    private int result;
    /**
     * Kept separately as a long; nothing here ties it to the size of the comment list.
     */
    private long number;

    private String info;
    private ArrayList<AddressBean> comment;

    public int getResult() {
        return result;
    }

    public long getNumber() {
        return number;
    }
    public String getInfo() {
        return info;
    }
    public ArrayList<AddressBean> getComment() {
        return comment;
    }
}
