/*
 * Read-only summary of a team's totals. The level counts are long values, while money amounts stay
 * as strings, so a value such as "7500.00" in the sample keeps the exact text it arrived with.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class UserTeamDetailBean implements Serializable{

    /**
     * pic :
     * level_one : 0
     * level_two : 0
     * distribute : 15
     * commission : 7500.00
     * all_commission : 7500.00
     * money : 15000.00
     */

    private String name;
    private String pic;
    /**
     * level_one and level_two are counts held as long, unlike the string amounts below.
     */
    private long level_one;
    private long level_two;
    private String distribute;
    private String commission;
    private String all_commission;
    private String money;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getDistribute() {
        return distribute;
    }

    public String getCommission() {
        return commission;
    }

    public String getAll_commission() {
        return all_commission;
    }

    public String getMoney() {
        return money;
    }

    public long getLevel_one() {
        return level_one;
    }

    public long getLevel_two() {
        return level_two;
    }
}
