/*
 * Name and phone of the person who booked, shown on the review page, getters only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * 评价页的预约人信息
 */
public class AppoCommentPerson implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
