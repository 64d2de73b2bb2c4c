/*
 * Bottom-sheet dialog style: the constructor makes the window full width, drops its padding and
 * pins it to the bottom, and setUp inflates a layout and routes the listed buttons' clicks to one
 * listener. The nested Builder builds the photo-source dialog; subclasses reuse the constructor
 * and setUp with their own layout and button ids.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renraro.unitedstatesmedicine.R;

/**
 * 选择照片的底部弹框：相册、拍照、前置拍照、取消
 */
public class MyCustomDialog extends Dialog {

    public MyCustomDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = this.getWindow();
        // 去掉Dialog四周的空白
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM; //底部弹出
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 各按钮的点击都交给listener，由它决定做什么和何时关闭
         */
        public MyCustomDialog create(View.OnClickListener listener) {
            return setUp(new MyCustomDialog(context), R.layout.dialog_custom_photo, new int[]{R.id.tv_sure, R.id.tv_photo, R.id.tv_sure3, R.id.tv_cancel}, listener);
        }
    }

    /**
     * 填好底部弹框：各按钮的点击都交给listener
     */
    static <D extends Dialog> D setUp(D dialog, int layoutId, int[] ids, View.OnClickListener listener) {
        View layout = LayoutInflater.from(dialog.getContext()).inflate(layoutId, null);
        for (int id : ids) {
            // Every listed id must exist in the layout, or findViewById returns null and this call
            // throws.
            layout.findViewById(id).setOnClickListener(listener);
        }
        // Touching outside cancels the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        return dialog;
    }
}
