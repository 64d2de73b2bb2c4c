package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * Holds account figures: a numeric count, commission and distribute values kept as strings, a
 * money balance as a double, an is_real flag and a pic string.
 */
public class UserAccountBean implements Serializable {

    private long number;
    private String distribute;
    private String all_commission;
    private String commission;
    private boolean is_real;
    private double money;
    private String pic;

    public double getMoney() {
        return money;
    }

    public String getPic() {
        return pic;
    }

    public String getAll_commission() {
        return all_commission;
    }

    /**
     * The odd getter name follows the field name is_real, read as a boolean.
     */
    public boolean isIs_real() {
        return is_real;
    }

    public String getCommission() {
        return commission;
    }

    public String getDistribute() {
        return distribute;
    }

    public long getNumber() {
        return number;
    }
}
