/*
 * Alternate team response whose members are stored under the name list rather than team; getTeam
 * returns that list, giving it the same accessor name as UserTeamReturn.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserTeamReturn2 implements Serializable {

    /**
     * result : 0
     * info : 获取数据失败
     * list : []
     */

    private int result;
    private String info;
    private ArrayList<UserTeamBean> list;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<UserTeamBean> getTeam() {
        return list;
    }
}
