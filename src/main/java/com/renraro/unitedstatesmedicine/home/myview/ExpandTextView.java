/*
 * A text view that switches between a collapsed line limit and unlimited lines on each click.
 * mMaxLines keeps the collapsed limit and isExpand keeps the current mode. The overridden
 * setMaxLines stores a new limit without shrinking a view that is currently expanded.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 简介文字: 收起时只显示 setMaxLines 的行数, 点击展开/收起.
 */
public class ExpandTextView extends AppCompatTextView {
    private int mMaxLines;
    private boolean mMaxLinesSet;
    private boolean isExpand;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Fields without initializers keep any values assigned during the superclass constructor,
        // so a limit set there through setMaxLines survives. Otherwise the collapsed limit is
        // unlimited.
        if (!mMaxLinesSet) {
            mMaxLines = Integer.MAX_VALUE;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                ExpandTextView.super.setMaxLines(isExpand ? Integer.MAX_VALUE : mMaxLines);
            }
        });
    }

    /** 文字区域宽度(像素) */
    public void initWidth(int width) {
        if (width > 0) {
            setMaxWidth(width);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
        this.mMaxLinesSet = true;
        super.setMaxLines(isExpand ? Integer.MAX_VALUE : maxLines);
    }

    /** 设置收起状态下的文字 */
    public void setCloseText(CharSequence text) {
        isExpand = false;
        super.setMaxLines(mMaxLines);
        setText(text);
    }
}
