/*
 * One profile-menu row holding an int icon and its text, with getters only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * 个人中心列表中的一项：图标和文字
 */
public class MineBean implements Serializable {
    private int icon;
    private String remind;

    public int getIcon() {
        return icon;
    }

    public String getRemind() {
        return remind;
    }
}
