/*
 * Read-only holder of an update check response: a result code, a message and the latest Android
 * version details.
 */
package com.jaldabex.mycommonlibrary.versionupdate.bean;

/**
 * 检查更新接口的返回：result 为 1 时 arr 为最新版本信息，否则 info 为提示
 */
public class VersionReturn {

    private int result;
    private String info;
    private VersionReturnAndroid arr;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public VersionReturnAndroid getArr() {
        return arr;
    }
}
