package com.jaldabex.mycommonlibrary.photoview;

/**
 * 大图页面的手势回调
 */
public interface IPictureCallBack {
    // 双击图片
    void setOnDoubleTap();
}
