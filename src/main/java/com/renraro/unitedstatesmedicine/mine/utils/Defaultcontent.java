/*
 * Holds default share content as mutable public static fields; ShareUtils uses url as the fallback
 * web page for mini-program cards.
 */
package com.renraro.unitedstatesmedicine.mine.utils;

/**
 * 默认的分享内容：链接、标题、描述、图片
 */
public class Defaultcontent {
    public static String url = "https://share.example/index/index/";
    public static String title = "伊美女王";
    public static String text = "伊美女王APP，一个又快又好、省钱赚钱的医美APP！";
    public static String imageurl = "https://share.example/static/logo.png";
}
