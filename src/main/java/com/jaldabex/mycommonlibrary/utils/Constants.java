/*
 * Collects string constants used as keys and names elsewhere in the library. Only
 * EXTRA_CURRENT_POSITION and the transition and user-photo names are final, while the image keys
 * are plain static fields that any code can reassign.
 */
package com.jaldabex.mycommonlibrary.utils;

public class Constants {
    /**
     * extra
     */
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    public static String IMAGEFROM="from";
    public static String IMAGELIST="image_list";
    public static String IMANGECURRENT="current";
    public static String IMANGECURRENT2="current2";
    public static String IMANGECURRENT3="current3";


    /**
     * 动画 共享移动
     */
    public static final String TRANSITION_NAME2 = "item";
    public static final String TRANSITION_NAME3 = "pic_share";

    public static final String USER_PHOTO = "userphoto";
}
