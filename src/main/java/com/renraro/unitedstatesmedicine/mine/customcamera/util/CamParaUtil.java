/*
 * Camera helpers: one opens the default camera and reports a failure over EventBus instead of
 * throwing; the other picks the widest size with an exact 16:9 ratio from a list.
 */
package com.renraro.unitedstatesmedicine.mine.customcamera.util;

import android.hardware.Camera;

import com.renraro.unitedstatesmedicine.home.bean.MessageEvent6;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CamParaUtil {

    /**
     * 打开默认摄像头
     */
    public static Camera openCamera() {
        // Stays null when Camera.open throws, so callers must check the result before using it.
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            // On failure, a MessageEvent6 with code "auto_refresh2" is posted to the default bus,
            // and null is returned.
            EventBus.getDefault().post(new MessageEvent6().setCode("auto_refresh2"));
        }
        return camera;
    }

    /**
     * 获取最宽的且是16比9的尺寸
     */
    public static Camera.Size getBestSize(List<Camera.Size> sizeList)
    {
        Camera.Size bestSize=null;
        for(Camera.Size size:sizeList){
            // Exact float comparison: 1920/1080 and 1280/720 both give 1.7777778f and match, while
            // 640/480 gives 1.3333334f and is skipped.
            if((float)size.width/size.height==1.7777778f){
                if(bestSize==null||size.width>bestSize.width){
                    bestSize=size;
                }
            }
        }
        // Null when no size matches, including when the list is empty.
        return bestSize;
    }

}
