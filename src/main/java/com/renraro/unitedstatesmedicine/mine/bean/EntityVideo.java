/*
 * Serializable record of one local video: file path, size in bytes, display name and added time in
 * seconds, each with a getter and setter.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * 本地视频：路径、大小(字节)、名称、添加时间(秒)
 */
public class EntityVideo implements Serializable {
    private String path;
    /**
     * A long, so sizes beyond the int range still fit.
     */
    private long size;
    private String name;
    private long time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
