/*
 * Team member record that also serves as a list row. Besides the member data read through getters,
 * it carries a mutable item type that getItemType reports to a multi-type adapter, so one class
 * can describe both ordinary rows and a footer row.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

//我的团队
public class UserTeamBean implements Serializable,MultiItemEntity {

    /**
     * user_id : 1
     * pic :
     * number : 2 6666
     * add_time : null
     */

    private String user_id;
    private String pic;
    private int number;
    private String name;
    private String add_time;

    private String bonus;
    private String commission;
    private String distribute;

    private int is_real;
    private String user_name;
    private String service_type;

    /**
     * These are the two row kinds; a footer is any instance whose setType was called with FOOT.
     */
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    /**
     * Defaults to CONTENT, so any bean never passed to setType is shown as an ordinary row.
     */
    private int type=CONTENT;

    public int getNumber() {
        return number;
    }

    public String getService_type() {
        return service_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPic() {
        return pic;
    }

    /**
     * This is the only setter, so the row kind is the only part a caller can change after
     * construction.
     */
    public void setType(int type){
        this.type=type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getBonus() {
        return bonus;
    }

    public int getIs_real() {
        return is_real;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getCommission() {
        return commission;
    }

    public String getDistribute() {
        return distribute;
    }
}
