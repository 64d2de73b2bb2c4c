/*
 * Formats the current local time as a 14-digit year-to-second string, building a new
 * SimpleDateFormat per call.
 */
package com.renraro.unitedstatesmedicine.jigou.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 当前时间，如 20190520143015，用于拼接流id
     */
    public static String getNowTimeStr() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
