/*
 * Turns emoji codes in text into inline images. A regex finds bracketed runs, each run is looked
 * up in the application's face map, and each one found gets a centered image span over its range.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.base.app.MyApplication;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情文字（如[微笑]）换成表情图片
 */
public class FaceUtils {
    /**
     * Matches a [, then one or more non-bracket characters, then ]; in [a[b] only [b] matches.
     */
    private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * 把content中的表情文字换成与文字等高的表情图片后显示在textView上；找不到图片的[xx]保持原文。
     * 其余参数调用处都传固定值（true, "0", false, false），不改变显示。
     */
    public static void convertNormalStringToSpannableStringCrownColor(Context context, String content, boolean isFace,
                                                                      String level, TextView textView, boolean isBold, boolean isColor) {
        String text = content == null ? "" : content;
        SpannableString spannable = new SpannableString(text);
        Map<String, Integer> faceMap = MyApplication._instance.getFaceMap();
        // Images are 1.2 times the text size, rounded down: 40 px text gives 48 px squares.
        int size = (int) (textView.getTextSize() * 1.2f);
        Matcher matcher = FACE.matcher(text);
        while (matcher.find()) {
            Integer resId = faceMap.get(matcher.group());
            if (resId == null) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, size, size);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
            // edge.
            spannable.setSpan(new ImageSpanAlignCenter(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
