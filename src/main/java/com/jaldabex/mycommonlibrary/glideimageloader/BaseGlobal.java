/*
 * Process-wide static state: several update-check flags, a default-update flag and an int type,
 * each with a plain setter. It also holds the image save directory under external storage, which
 * is created when the class is first loaded.
 */
package com.jaldabex.mycommonlibrary.glideimageloader;

import android.os.Environment;

import java.io.File;

/**
 * 全局状态：版本检查标记、任务类型、图片保存目录
 */
public class BaseGlobal {

    // 图片保存目录（以分隔符结尾，调用处直接拼接文件名）
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "jaldabex" + File.separator;

    static {
        // Runs once at class initialization. mkdirs returns false when the directory already
        // exists or cannot be made.
        new File(IMAGE_DIR).mkdirs();
    }

    /**
     * Static flags start false and keep their value across every caller in the process until a
     * setter changes them.
     */
    public static boolean hasCheckUpdate;
    public static boolean hasCheckUpdate2;
    public static boolean hasCheckUpdate3;
    public static boolean hasCheckUpdate4;
    public static boolean defaultUpdate;
    public static int type;

    public static void setHasCheckUpdate(boolean hasCheckUpdate) {
        BaseGlobal.hasCheckUpdate = hasCheckUpdate;
    }

    public static void setHasCheckUpdate2(boolean hasCheckUpdate2) {
        BaseGlobal.hasCheckUpdate2 = hasCheckUpdate2;
    }

    public static void setHasCheckUpdate3(boolean hasCheckUpdate3) {
        BaseGlobal.hasCheckUpdate3 = hasCheckUpdate3;
    }

    public static void setHasCheckUpdate4(boolean hasCheckUpdate4) {
        BaseGlobal.hasCheckUpdate4 = hasCheckUpdate4;
    }

    public static void setDefaultUpdate(boolean defaultUpdate) {
        BaseGlobal.defaultUpdate = defaultUpdate;
    }

    public static void setType(int type) {
        BaseGlobal.type = type;
    }
}
