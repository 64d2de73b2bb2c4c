/*
 * Response holder for a money list: an integer result code, an info message and a list of
 * UserMoneyBean entries, shaped like the sample below; it has no setters, so its values are only
 * read back through getters.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserMoneyReturn implements Serializable{

    /**
     * result : 1
     * info : 成功
     * list : [{"id":"6","user_id":"1","pay_num":"12323","remark":"可以提现!","maketime":"2017/12/20"},{"id":"4","user_id":"1","pay_num":"6666","remark":"可以提现.","maketime":"2017/12/18"}]
     */

    private int result;
    private String info;
    private ArrayList<UserMoneyBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public ArrayList<UserMoneyBean> getList() {
        return list;
    }
}
