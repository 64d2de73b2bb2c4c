/*
 * Upload response with a result code, a message, a file address and a media type. setMedia and
 * setType let a locally built instance carry the same fields.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

/**
 * 上传图片/视频返回：pic 为文件地址，type 为 image 或 video
 */
public class UploadImageReturn implements Serializable {
    private int result;
    private String info;
    private String pic;
    private String type;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public String getPic() {
        return pic;
    }

    /**
     * 本地已上传的媒体地址，与接口返回的 pic 是同一个值
     */
    public void setMedia(String media) {
        // Writes the same field that getPic returns.
        this.pic = media;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
