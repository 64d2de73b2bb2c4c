/*
 * Callback for tab clicks, given the clicked tab's index.
 */
package com.jaldabex.mycommonlibrary.tablayout.listener;

/**
 * 标签点击回调：点了其他标签为 onTabSelect，点了当前标签为 onTabReselect
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
