/*
 * Image button that acts as a checkbox: each tap flips the checked state and swaps the image,
 * plays a short grow animation when it becomes checked, and then runs the normal click handling.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.Checkable;

import com.renraro.unitedstatesmedicine.R;

/**
 * 点赞按钮：点击时先切换选中状态（带缩放动画），再交给点击监听，监听里读isChecked决定点赞或取消
 */
public class PraiseView extends AppCompatImageView implements Checkable {
    private boolean checked;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        refresh();
    }

    @Override
    public boolean performClick() {
        // Toggling happens before super.performClick, so the click listener already sees the new
        // state.
        toggle();
        if (checked) {
            // Scales from 60% to full size around the view's centre over 300 ms, only when the tap
            // turns it on.
            ScaleAnimation anim = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, getWidth() / 2f, getHeight() / 2f);
            anim.setDuration(300);
            startAnimation(anim);
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Called from the constructor as well, so a fresh view shows the unchecked image.
     */
    private void refresh() {
        setImageResource(checked ? R.drawable.icon_prise_show : R.drawable.icon_prise_show_nu);
    }
}
