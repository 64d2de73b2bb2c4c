/*
 * Withdrawal record row holding the amount, time, state, remark and reason as strings. Like
 * UserTeamBean, it implements MultiItemEntity with a settable type that defaults to CONTENT, so a
 * list can add a FOOT row built from the same class.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class WithDrawListBean implements Serializable,MultiItemEntity {

    /**
     * money : 1000.00
     * add_time :
     * state : 0
     * remark :
     * reason:
     */

    private String money;
    private String add_time;
    /**
     * state is kept as text, such as "0" in the sample, so callers compare strings, not numbers.
     */
    private String state;
    private String remark;
    private String reason;

    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    private int type=CONTENT;

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type){
        this.type=type;
    }
}
