package com.jaldabex.mycommonlibrary.utils.constant;

/**
 * SharedPreferences 的文件名和键
 */
public class ConstansResult {
    // 首次进入应用的记录文件
    public static final String FRIST_LIST = "frist_list";
    // 是否首次进入
    public static final String ISFRIST_KEY = "isfrist_key";
}
