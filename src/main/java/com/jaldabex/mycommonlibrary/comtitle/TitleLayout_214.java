/*
 * A title bar view that inflates a layout holding a title text, a left icon, a right icon and a
 * right text item, and forwards taps on them to optional no-argument callbacks. The chained
 * setters only record values in fields, and the child views change only when show() runs.
 * Listeners are looked up at tap time, so they can be set before or after show(). The visibility
 * fields start at 0, which equals View.VISIBLE, so all three items appear if setIconShow is never
 * called.
 */
package com.jaldabex.mycommonlibrary.comtitle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

public class TitleLayout_214 extends LinearLayout {
    ImageView ivLeft, ivRight;
    public TextView iv_right2;
    private Context context;
    public TextView tvTitle;

    public TitleLayout_214(Context context) {
        super(context);
        // Stored before init() because init() inflates through this context.
        this.context = context;
        init();
    }

    public TitleLayout_214(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TitleLayout_214(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // lookups below search inside this bar.
        LayoutInflater.from(context).inflate(R.layout.title_tool2, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        iv_right2 = (TextView) findViewById(R.id.iv_right2);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                } else {
                    // Without a listener, a visible back icon closes the hosting activity
                    if (visiLeft == View.VISIBLE) {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });
        // Fires for taps on the bar itself; the icons and text have their own click listeners, so
        // taps on them do not reach this one.
        findViewById(R.id.toolbar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAllClickListener != null) {
                    onAllClickListener.onClick();
                }
            }
        });
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }

            }
        });
        iv_right2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener2 != null) {
                    onRightClickListener2.onClick();
                }

            }
        });
    }

    /**
     * Staged settings that show() copies onto the child views.
     */
    String title;
    int resLeft;
    int resRight;
    String resRight2;
    /**
     * Each visibility field is compared only with View.VISIBLE, so INVISIBLE and GONE both end up
     * as GONE in show().
     */
    int visiLeft;
    int visiRight;
    int visiRight2;
    OnLeftClickListener onLeftClickListener;
    OnRightClickListener onRightClickListener;
    OnRightClickListener2 onRightClickListener2;
    OnAllClickListener onAllClickListener;

    public TitleLayout_214 setContentTitle(String title) {
        this.title = title;
        return this;
    }

    public TitleLayout_214 setIconLeft(int resLeft) {
        this.resLeft = resLeft;
        return this;
    }

    public TitleLayout_214 setIconRight(int resRight) {
        this.resRight = resRight;
        return this;
    }

    public TitleLayout_214 setTextRight2(String resRight) {
        this.resRight2 = resRight;
        return this;
    }

    /**
     * The two-argument form leaves visiRight2 unchanged, which is visible by default.
     */
    public TitleLayout_214 setIconShow(int visiLeft, int visiRight) {
        this.visiLeft = visiLeft;
        this.visiRight = visiRight;
        return this;
    }

    public TitleLayout_214 setIconShow(int visiLeft, int visiRight, int visiRight2) {
        this.visiLeft = visiLeft;
        this.visiRight = visiRight;
        this.visiRight2 = visiRight2;
        return this;
    }

    public TitleLayout_214 setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
        return this;
    }

    public TitleLayout_214 setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
        return this;
    }

    public TitleLayout_214 setOnRightClickListener2(OnRightClickListener2 onRightClickListener2) {
        this.onRightClickListener2 = onRightClickListener2;
        return this;
    }

    public TitleLayout_214 setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
        return this;
    }

    public void show() {
        // A null or empty title keeps whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
        if (visiLeft == View.VISIBLE) {
            ivLeft.setVisibility(View.VISIBLE);
            // A resource id of 0, the default when setIconLeft was not called, keeps the layout's
            // own drawable.
            if (resLeft > 0) ivLeft.setImageResource(resLeft);
        } else ivLeft.setVisibility(View.GONE);
        if (visiRight == View.VISIBLE) {
            ivRight.setVisibility(View.VISIBLE);
            if (resRight > 0) ivRight.setImageResource(resRight);
        } else ivRight.setVisibility(View.GONE);
        // Unlike the title, the text is written whenever the item is visible, so an unset
        // resRight2 still replaces the layout's text.
        if (visiRight2 == View.VISIBLE) {
            iv_right2.setVisibility(View.VISIBLE);
            iv_right2.setText(resRight2);
        } else iv_right2.setVisibility(View.GONE);
    }

    /**
     * The callbacks take no arguments, so a handler is not told which view was tapped.
     */
    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public interface OnRightClickListener2 {
        void onClick();
    }

    public interface OnAllClickListener {
        void onClick();
    }
}
