/*
 * The same wrapper as CommentListRetrun, but its list holds AddressBean2 entries, whose replies
 * are lists.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentListRetrun2 implements Serializable {

    private int result;
    private long number;

    private String info;
    private ArrayList<AddressBean2> list;

    public int getResult() {
        return result;
    }

    public long getNumber() {
        return number;
    }
    public String getInfo() {
        return info;
    }
    /**
     * Returns the field named list; there is no field named comment.
     */
    public ArrayList<AddressBean2> getComment() {
        return list;
    }
}
