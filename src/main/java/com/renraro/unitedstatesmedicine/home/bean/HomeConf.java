/*
 * Holds two settings, level_one as a long and level_two as a string, each with a getter and a
 * setter; they start at 0 and null.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeConf implements Serializable {
    private long level_one;
    private String level_two;

    public HomeConf() {
    }

    public long getLevel_one() {
        return level_one;
    }

    public String getLevel_two() {
        return level_two;
    }

    public void setLevel_one(long level_one) {
        this.level_one = level_one;
    }

    public void setLevel_two(String level_two) {
        this.level_two = level_two;
    }
}
