/*
 * One shape shared by several lists, so each list fills only the fields it needs and the rest stay
 * null or 0. The amounts and interest are strings, and only id and name have setters.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 分期项目/医师/历史额度/分期方案共用的条目.
 */
public class YmdProjectBean implements Serializable {
    private long id;
    private String name;
    private String pic;
    private String advantanges;
    private String loans_money;
    private String money;
    private String interest;
    /**
     * An int, unlike the string amounts, which must be parsed before any arithmetic.
     */
    private int number;

    public YmdProjectBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public String getAdvantanges() {
        return advantanges;
    }

    public String getLoans_money() {
        return loans_money;
    }

    public String getMoney() {
        return money;
    }

    public String getInterest() {
        return interest;
    }

    public int getNumber() {
        return number;
    }
}
