package com.renraro.unitedstatesmedicine.home.activity;

/**
 * AppBarLayout 的折叠状态: 展开, 折叠, 中间.
 */
public enum State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
