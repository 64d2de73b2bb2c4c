/*
 * Linear layout that reports a shrink in its height as a shown keyboard and a growth as a hidden
 * one, through an optional listener.
 */
package com.jaldabex.mycommonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据高度变化判断软键盘状态的 LinearLayout
 */
public class LinearLayoutView extends LinearLayout {

    // 键盘弹出
    public static final int KEYBORAD_SHOW = 0;
    // 键盘收起
    public static final int KEYBORAD_HIDE = 1;

    private KeyBordStateListener keyBordStateListener;

    public LinearLayoutView(Context context) {
        super(context);
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener keyBordStateListener) {
        this.keyBordStateListener = keyBordStateListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first size pass, so the initial layout is never reported, and an
        // unchanged height is ignored.
        if (oldh == 0 || oldh == h || keyBordStateListener == null) {
            return;
        }
        // Any change in height counts, not only one caused by the keyboard: 1800 to 1000 reports
        // KEYBORAD_SHOW, and back reports KEYBORAD_HIDE.
        keyBordStateListener.stateChange(h < oldh ? KEYBORAD_SHOW : KEYBORAD_HIDE);
    }

    public interface KeyBordStateListener {
        void stateChange(int state);
    }
}
