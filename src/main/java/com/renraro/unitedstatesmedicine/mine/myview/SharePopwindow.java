/*
 * Builds a full-width popup of share buttons that hands all four share taps to one caller-supplied
 * listener, while this class handles cancel itself. It dims the host Activity as soon as it is
 * built and restores full opacity on every dismissal.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;

/**
 *分享界面（通用）
 *
 */

public class SharePopwindow extends PopupWindow {
    private View mView;

    public SharePopwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        initView(context,itemsOnClick);
    }

    /**
     * The Activity is needed both to inflate the layout and to change the alpha of its window in
     * backgroundAlpha.
     */
    private void initView(Activity context, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popup_share_layout, null);
        LinearLayout weixinghaoyou=(LinearLayout) mView.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan=(LinearLayout) mView.findViewById(R.id.pengyouquan);
        LinearLayout qqhaoyou=(LinearLayout) mView.findViewById(R.id.qqhaoyou);
        LinearLayout qqkongjian=(LinearLayout) mView.findViewById(R.id.qqkongjian);
        TextView cancle=(TextView)mView.findViewById(R.id.share_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dismiss listener already restores the alpha, so this second call sets the
                // same value again.
                backgroundAlpha(context,1f);
            }
        });
        // All four share buttons get the same listener, which must tell them apart by view id. The
        // listener is also responsible for dismissing the popup.
        weixinghaoyou.setOnClickListener(itemsOnClick);
        pengyouquan.setOnClickListener(itemsOnClick);
        qqhaoyou.setOnClickListener(itemsOnClick);
        qqkongjian.setOnClickListener(itemsOnClick);
        this.setContentView(mView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A transparent background lets the inflated layout's own background show through.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // The host is dimmed at construction time, before the popup is shown. If the popup is
        // built but never shown, the Activity stays at half alpha.
        backgroundAlpha(context,0.5f);
        // Fires on every dismissal, whether from cancel, an outside touch or the caller, so the
        // alpha always returns to 1.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context,1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole Activity window, for example 0.5f for half-transparent and 1f
     * for opaque. FLAG_DIM_BEHIND is added on each call and is never cleared here.
     */
    public void backgroundAlpha(Activity context, float bgAlpha){
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
