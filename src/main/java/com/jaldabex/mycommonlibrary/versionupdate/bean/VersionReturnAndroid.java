/*
 * Read-only holder of the latest Android version details; being Serializable, it can be put whole
 * into an Intent or Bundle.
 */
package com.jaldabex.mycommonlibrary.versionupdate.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Android 最新版本信息：版本号、安装包大小、更新内容、是否强制更新（1 为强制）、安装包下载地址
 */
public class VersionReturnAndroid implements Serializable {

    /**
     * version and size are kept as strings as received, so any numeric comparison must parse them
     * first.
     */
    private String version;
    private String size;
    private ArrayList<String> content;
    private int is_must;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public ArrayList<String> getContent() {
        return content;
    }

    public int getIs_must() {
        return is_must;
    }

    public String getUrl() {
        return url;
    }
}
