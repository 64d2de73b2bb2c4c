/*
 * Response wrapping a result code, an info message and a list of WithDrawListBean rows.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WithDrawListReturn implements Serializable{

    /**
     * result : 1
     * info : 成功
     * list : [{"money":"1000.00","add_time":"","state":"0","remark:":""}]
     */

    private int result;
    private String info;
    private ArrayList<WithDrawListBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored list itself, so rows added to it, such as a footer, change this
     * response's data.
     */
    public ArrayList<WithDrawListBean> getList() {
        return list;
    }
}
