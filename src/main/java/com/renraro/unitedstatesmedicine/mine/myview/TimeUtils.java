/*
 * Formats a millisecond duration as minutes and seconds, adding an hour field when needed.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.annotation.SuppressLint;

/**
 * 时间格式化定义
 */
public class TimeUtils {

    /**
     * 格式化时间
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(int duration){
        String time;
        int s;
        duration = duration/1000;
        s = duration/60;
        int h = s/60;
        int m = s%60;
        s = duration%60;
        // The value 3725000 ms gives 3725 s, h=1, m=2, s=5, shown as " 1:02:05" because %2d
        // space-pads the hour. The value 65000 gives "01:05".
        if (h != 0) time = String.format("%2d:%02d:%02d", h, m, s);
        else time = String.format("%02d:%02d", m, s);
        return time;
    }
}
