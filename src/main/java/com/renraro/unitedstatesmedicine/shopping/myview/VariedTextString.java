package com.renraro.unitedstatesmedicine.shopping.myview;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Spanned 样式支持.
 */
public class VariedTextString {
    private final String TAG = "VariedTextString";
    /**
     * Shared by every instance, so each getInstance call replaces the text and all spans for every
     * caller.
     */
    private static SpannableStringBuilder text;
    private static VariedTextString instance;

    /**
     * Only logs when no text has been set yet; nothing else is initialised here.
     */
    public VariedTextString() {
        if (text == null) { Log.i(TAG, "-------请初始化!-------"); return; }
    }

    /**
     * 获取实例.
     *
     * @return 实例
     */
    public static VariedTextString getInstance(String text) {
        // Replace the text before returning the single instance, so callers must style right after
        // getInstance and before another getInstance call.
        VariedTextString.text = new SpannableStringBuilder(text);
        if (instance == null) instance = new VariedTextString();
        return instance;
    }

    /**
     * 设置文本.
     *
     * @param textView 控件
     */
    public void setText(TextView textView) {
        textView.setText(text);
        // Needed so URLSpan and Clickable ranges respond to taps; without it they only draw as
        // links.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取文本.
     *
     * @return 获取文本
     */
    public String getText() {
        // Returns plain characters; all spans are dropped.
        return String.valueOf(text);
    }

    private Matcher getLocation(String text) {
        // The argument is matched as literal text, so characters such as "." or "(" match only
        // themselves and every occurrence is styled. Empty text gives zero-length matches, which
        // setSpan ignores for SPAN_EXCLUSIVE_EXCLUSIVE.
        Pattern pattern = Pattern.compile(Pattern.quote(text));
        return pattern.matcher(VariedTextString.text);
    }

    /**
     * Checks 0 <= start <= end <= length, since end is exclusive. For "hello",
     * start 0 and end 5 pass; 6 fails.
     */
    private boolean isPrevention(int start, int end) {
        if (start >= 0 && start <= text.length()) {
            return end >= start && end <= text.length();
        }
        return false;
    }

    private void showLog() {
        Log.i(TAG, "-------脚标越界！-------");
    }

    /*
     * 设置插入文本.
     *
     * @param offset 位置
     * @param value  值
     */
    public void setInsert(int offset, String value) {
        // offset equal to length is allowed and appends at the end.
        if (offset < 0 || offset > text.length()) {
            showLog();
        } else {
            // Spans after the offset shift right. Text inserted at the edge of an exclusive span
            // does not take its style.
            text = text.insert(offset, value);
        }
    }

    /**
     * 设置某一区间的文本.
     *
     * @param start 开始
     * @param end   结束
     */
    public void setIntercept(int start, int end) {
        if (isPrevention(start, end)) {
            // Going through getText discards every span applied so far, so styles must be set
            // after this call. Example: "abcdef" with (1, 4) becomes "bcd".
            String substring = getText().substring(start, end);
            text = new SpannableStringBuilder(substring);
        } else {
            showLog();
        }
    }

    /**
     * 设置文本颜色.
     *
     * @param color 颜色
     * @param text  文本字符串
     */
    public void setTextColor(int color, String[] text) {
        // Each entry is its own pattern, and all matches of every entry get the same color.
        for (int i = 0; i < text.length; i++) {
            Pattern pattern = Pattern.compile(Pattern.quote(text[i]));
            Matcher matcher = pattern.matcher(VariedTextString.text);
            while (matcher.find()) {
                int first = matcher.start();
                int last = matcher.end();
                // A new span object per match, because setting one object again only moves it.
                VariedTextString.text.setSpan(new ForegroundColorSpan(color), first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 设置文本颜色.
     *
     * @param color 颜色
     * @param text  文本字符串
     */
    public void setTextColor(int color, String text) {
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new ForegroundColorSpan(color), first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置文本颜色.
     *
     * @param color 颜色
     * @param start 开始
     * @param end   结束
     */
    public void setTextColor(int color, int start, int end) {
        if (isPrevention(start, end)) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置缩放倍率字体.
     *
     * @param proportion 倍率   //1.2f
     * @param text       文本字符串
     */
    public void setZoomTypeface(float proportion, String text) {
        // proportion scales the current size, so 1.2f turns 10px text into 12px.
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new RelativeSizeSpan(proportion),
                    first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置缩放倍率字体.
     *
     * @param proportion 倍率  //1.2f
     * @param start      开始
     * @param end        结束
     */
    public void setZoomTypeface(float proportion, int start, int end) {
        if (isPrevention(start, end)) {
            text.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置指定大小尺寸字体.
     *
     * @param size 尺寸 (px)
     * @param text 文本字符串
     */
    public void setZoomTypeface(int size, String text) {
        // size is in pixels, not scaled by density.
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new AbsoluteSizeSpan(size),
                    first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置指定大小尺寸字体.
     *
     * @param size  尺寸 (px)
     * @param start 开始
     * @param end   结束
     */
    public void setZoomTypeface(int size, int start, int end) {
        if (isPrevention(start, end)) {
            text.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置删除线.
     *
     * @param text 文本字符串
     */
    public void setStrikeSpan(String text) {
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new StrikethroughSpan(),
                    first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置删除线.
     *
     * @param start 开始
     * @param end   结束
     */
    public void setStrikeSpan(int start, int end) {
        if (isPrevention(start, end)) {
            text.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置Url.
     *
     * @param text 文本字符串
     * @param url  链接
     */
    public void setHttp(String text, String url) {
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new URLSpan(url),
                    first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置Url.
     *
     * @param url   链接
     * @param start 开始
     * @param end   结束
     */
    public void setHttp(String url, int start, int end) {
        if (isPrevention(start, end)) {
            VariedTextString.text.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置点击事件.
     *
     * @param start 开始
     * @param end   结束
     */
    public void setHttp(int start, int end, OnClickListener listener) {
        if (isPrevention(start, end)) {
            // Clicks reach the listener only after setText has installed LinkMovementMethod.
            text.setSpan(new Clickable(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置点击事件.
     *
     * @param text     文本字符串
     * @param listener 监听
     */
    public void setHttp(String text, OnClickListener listener) {
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new Clickable(listener),
                    first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Inner class that forwards ClickableSpan taps to the listener. ClickableSpan's default
     * drawing adds link color and underline to the range.
     */
    class Clickable extends ClickableSpan implements OnClickListener {
        private final OnClickListener mListener;

        public Clickable(OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View view) {
            // The listener given to the constructor is called directly, with no null check.
            mListener.onClick(view);
        }
    }

    /**
     * 设置背景颜色.
     *
     * @param color 颜色
     * @param text  文本字符串
     */
    public void setBackground(int color, String text) {
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new BackgroundColorSpan(color),
                    first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置背景颜色.
     *
     * @param color 颜色
     * @param start 开始
     * @param end   结束
     */
    public void setBackground(int color, int start, int end) {
        if (isPrevention(start, end)) {
            text.setSpan(new BackgroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置样式类型.
     *
     * @param style 样式
     * @param text  文本字符串
     */
    public void setTextTypeface(int style, String text) {
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new StyleSpan(style),
                    first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置样式类型.
     *
     * @param style 样式
     * @param start 开始
     * @param end   结束
     */
    public void setTextTypeface(int style, int start, int end) {
        if (isPrevention(start, end)) {
            text.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置下划线.
     *
     * @param start 开始
     * @param end   结束
     */
    public void setUnderline(int start, int end) {
        if (isPrevention(start, end)) {
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * 设置下划线.
     *
     * @param text 文本字符串
     */
    public void setUnderline(String text) {
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            VariedTextString.text.setSpan(new UnderlineSpan(),
                    first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void setImage(ImageSpan image, int start, int end) {
        if (isPrevention(start, end)) {
            text.setSpan(image, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            showLog();
        }
    }

    /**
     * The same ImageSpan object is passed for every match, and setting one span again moves it. So
     * when the pattern matches more than once, only the last match keeps the image.
     */
    public void setImage(ImageSpan image, String text) {
        Matcher matcher = getLocation(text);
        while (matcher.find()) {
            int first = matcher.start();
            int last = matcher.end();
            // The image replaces the drawn characters in the range; the characters stay in
            // getText.
            VariedTextString.text.setSpan(image, first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
