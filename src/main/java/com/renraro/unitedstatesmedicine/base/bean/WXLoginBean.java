/*
 * User profile fields deserialized from JSON and read-only through getters. sex is kept as the
 * numeric code received, and headimgurl holds the avatar address.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

/**
 * 微信 sns/userinfo 返回的用户信息
 */
public class WXLoginBean implements Serializable {
    private String uid;
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getUid() {
        return uid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
