/*
 * Holds shared literal values: string keys and names, dotted action-style strings,
 * single-character list markers and int request codes, so separate classes can refer to the same
 * value by constant name. Most are static final and therefore compile-time constants copied into
 * the code that uses them; the image keys and list markers are plain static fields read at run
 * time.
 */
package com.renraro.unitedstatesmedicine.base.constants;

public class Constants {

    public static final String APP_KEY ="YOUR_APP_KEY";

    /**
     * These image keys are not final, so any class can reassign them, and every reader then sees
     * the new value. Every key string in this class has a different value, so values stored under
     * different constants in one shared map cannot overwrite each other.
     */
    public static String IMAGELIST = "image_list";
    public static String IMAGEFROM = "from";
    public static String IMANGECURRENT = "current";
    public static String IMANGECURRENT2 = "current2";
    public static String IMANGECURRENT3 = "current3";
    public static String IMANGECURRENT4 = "current4";
    public static String IMANGECURRENT5 = "current5";
    public static final String TRANSITION_NAME = "video_share";
    public static final String TRANSITION_NAME2 = "item";
    public static final String TRANSITION_NAME3 = "pic_share";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_TAG = "image_tag";
    public static final String EXTRA_IMAGE_SAVE_STATE = "image_init_position";
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";


    public static final int ZEGO_ROTATION_0 = 1;
    public static final int ZEGO_ROTATION_270 = 0;




    public static final String FULI_NUREAD = "fuli_unread";
    public static final String NOTICE_NUREAD = "notice_unread";
    public static final String NOTICE_NUREAD2 = "notice_unread2";
    public static final String INDEX_ACTIVITY = "index_activity";
    public static final String INDEX_ACTIVITY3 = "index_activity3";
    public static final String INDEX_ACTIVITY4 = "index_activity4";
    public static final String INDEX_ACTIVITY5 = "index_activity5";
    public static final String INDEX_ACTIVITY6 = "index_activity6";
    public static final String INDEX_ACTIVITY7 = "index_activity7";
    public static final String INDEX_ACTIVITY8 = "index_activity8";
    public static final String INDEX_ACTIVITY9 = "index_activity9";
    public static final String INDEX_ACTIVITY10 = "index_activity10";
    public static final String INDEX_ACTIVITY11 = "index_activity11";
    public static final String INDEX_ACTIVITY2 = "index_activity2";
    /**
     * Dotted, package-like strings matched by exact value; the two receiver names differ only in
     * the trailing 2.
     */
    public static final String BROCATION_RECRIVER = "yi_qi.zl.broad_cast_receiver";
    public static final String BROCATION_RECRIVER2 = "yi_qi.zl.broad_cast_receiver2";
    public static final String AUTIO_FRESH = "auto_refresh";
    public static final String AUTIO_FRESH_MESSAGE = "auto_refresh_message";
    public static final String AUTIO_FRESH_MESSAGE3 = "auto_refresh_message3";
    public static final String AUTIO_FRESH_MESSAGE4 = "auto_refresh_message4";
    public static final String AUTIO_FRESH_MESSAGE5 = "auto_refresh_message5";
    public static final String AUTIO_FRESH_UN_READ = "auto_refresh_un_read";
    public static final String AUTIO_FRESH_UN_READ2 = "auto_refresh_un_read2";
    public static final String AUTIO_FRESH2 = "auto_refresh2";
    public static final String INDEX_ACTION1 = "yi_qi.index.action1";
    public static final String INDEX_ACTION2 = "yi_qi.index.action2";
    public static final String INDEX_ACTION3 = "yi_qi.index.action3";
    public static final String INDEX_ACTION4 = "yi_qi.index.action4";
    public static final String INDEX_ACTION5 = "yi_qi.index.action5";
    public static final String INDEX_ACTION6 = "yi_qi.index.action6";
    public static final String INDEX_ACTION7 = "yi_qi.index.action7";


    /**
     * Single-character strings that are not final; code that joins or splits text with them uses
     * whatever value they hold at that moment.
     */
    public static String LIST_START = "~";
    public static String LIST_SEND = "#";

    public static final String CHANNEL_CODE = "channelCode";
    public static final String CHANNEL_CODE2 = "channelCode2";
    public static final String CHANNEL_CODE3 = "channelCode3";
    public static final String CHANNEL_CODE4 = "channelCode4";
    public static final String CHANNEL_CODE5 = "channelCode5";
    public static final String CHANNEL_CODE6 = "channelCode6";
    public static final String CHANNEL_CODE7 = "channelCode7";
    public static final String CHANNEL_CODE8 = "channelCode9";

    public static final String CHANNEL_VALUES = "channelValues";

    /**
     * Values do not follow the constant numbering: CHANNEL_TYPE2 holds state1 and CHANNEL_TYPE12
     * holds un_read_num. When tracing stored data, look a constant up by its value.
     */
    public static final String CHANNEL_TYPE = "type1";
    public static final String CHANNEL_TYPE2 = "state1";
    public static final String CHANNEL_TYPE3 = "date1";
    public static final String CHANNEL_TYPE4 = "type2";
    public static final String CHANNEL_TYPE5 = "type5";
    public static final String CHANNEL_TYPE6 = "type6";
    public static final String CHANNEL_TYPE7 = "type7";
    public static final String CHANNEL_TYPE8 = "type8";
    public static final String CHANNEL_TYPE9 = "message_chat";
    public static final String CHANNEL_TYPE14 = "message_chat14";
    public static final String CHANNEL_TYPE12 = "un_read_num";
    public static final String CHANNEL_TYPE10 = "user_info";
    public static final String CHANNEL_TYPE11 = "type11";

    /**
     * Three distinct ints, so code comparing a returned request code can tell which of these
     * requests it answers.
     */
    public static final int REQUEST_CODE = 123;
    public static final int REQUEST_CODE2 = 1232;
    public static final int REQUEST_CODE3 = 1233;
    public static final String USER_PHOTO = "userphoto";
}
