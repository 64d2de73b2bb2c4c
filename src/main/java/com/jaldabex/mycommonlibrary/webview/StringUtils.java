/*
 * Utility that pulls image addresses out of an HTML string.
 */
package com.jaldabex.mycommonlibrary.webview;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网页内容处理
 */
public class StringUtils {

    /**
     * Quotes around the src value are optional. The capture stops at a quote, whitespace or '>',
     * so a quoted address containing a space is cut at the space.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*['\"]?([^'\"\\s>]+)",
            Pattern.CASE_INSENSITIVE);

    /**
     * 按出现顺序取出 html 中所有 img 标签的 src；html 为空时返回空列表
     */
    public static ArrayList<String> returnImageUrlsFromHtml(String html) {
        ArrayList<String> urls = new ArrayList<>();
        // A null input gives an empty list, as does an empty string, which has no match.
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}
