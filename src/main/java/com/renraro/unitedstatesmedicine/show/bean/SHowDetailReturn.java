/*
 * Response wrapper for one detail view. Beside the result code and info, it holds the
 * SHowDetailBean under show, plus a number, a picture list, an attention flag and a diary_number
 * count, all read-only.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SHowDetailReturn implements Serializable {
    private int result;
    private String info;

    private SHowDetailBean show;
    private int number;
    private ArrayList<String> pic;
    private boolean is_attention;
    /**
     * A long count, while number is an int.
     */
    private long diary_number;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public int getNumber() {
        return number;
    }

    public SHowDetailBean getShow() {
        return show;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public boolean isIs_attention() {
        return is_attention;
    }

    public long getDiary_number() {
        return diary_number;
    }

}
