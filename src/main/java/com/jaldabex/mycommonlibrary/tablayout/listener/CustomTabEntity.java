package com.jaldabex.mycommonlibrary.tablayout.listener;

/**
 * 标签数据
 */
public interface CustomTabEntity {
}
