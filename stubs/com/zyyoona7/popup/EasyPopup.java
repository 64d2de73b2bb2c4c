// Stand-in for com.zyyoona7.popup.EasyPopup: a PopupWindow built from a layout, shown below or around an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mAnimationStyle;
    private boolean mFocusAndOutsideEnable = true;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup apply() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // When setFocusAndOutsideEnable(false) was called, this stub makes the popup neither
        // focusable nor outside-touchable, and it always sets a transparent background. The
        // library's EasyPopup instead keeps the popup focusable so the back key still dismisses
        // it, and only stops touches outside from dismissing it.
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Each of the three show methods uses mPopupWindow, which only apply() creates, so in this
     * stub apply() must run before any show call. The library's EasyPopup calls apply() itself
     * when a show method finds it has not been called.
     */
    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        mPopupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    /**
     * yGravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom;
     * xGravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right (the library's constants).
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mWidth > 0 ? mWidth : mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int offY;
        switch (yGravity) {
            case 1: offY = -(height + anchor.getHeight()); break;
            case 3: offY = -anchor.getHeight(); break;
            case 4: offY = -height; break;
            case 0: offY = -(height + anchor.getHeight()) / 2; break;
            default: offY = 0; break;
        }
        int offX;
        switch (xGravity) {
            case 1: offX = -width; break;
            case 2: offX = anchor.getWidth(); break;
            case 4: offX = anchor.getWidth() - width; break;
            case 0: offX = (anchor.getWidth() - width) / 2; break;
            default: offX = 0; break;
        }
        mPopupWindow.showAsDropDown(anchor, offX + x, offY + y);
    }
}
