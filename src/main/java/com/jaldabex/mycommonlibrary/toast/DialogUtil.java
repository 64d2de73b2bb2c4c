/*
 * Builds dialogs in the library's loading_dialog style from inflated layouts and returns them so
 * callers can dismiss them later. createLoadingDialog puts a text message under an animated image
 * and shows the dialog at once, with back-key cancelling set by the caller.
 * createLoadingDialogToast uses the toast layout instead and is always cancelable. It shows the
 * dialog only when the context is not a finishing Activity, and it ignores any failure to show.
 */
package com.jaldabex.mycommonlibrary.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

public class DialogUtil {

    /**
     * The dialog's content is the dialog_view layout found inside the inflated tree, not the
     * inflated root itself.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean isHaveCancel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog_toast, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.global_loading_tv);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(isHaveCancel);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // Shown with no finishing check or exception guard, unlike the toast variant, so a failure
        // to show reaches the caller.
        loadingDialog.show();
        return loadingDialog;
    }

    public static Dialog createLoadingDialogToast(Context context, String msg, boolean isHaveCancel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.global_toast, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.toast_layout_root);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.text);// 提示文字
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        try {
            // Showing a dialog for a finishing Activity can fail because its window is going away,
            // so that case is skipped here.
            if (context instanceof Activity) {// 判断此Activity 是否已经完成
                if (((Activity) context).isFinishing()) {
                    // The unshown dialog is still returned, so callers always receive a non-null
                    // dialog.
                    return loadingDialog;// 已完成，不显示
                } else {
                    loadingDialog.show();// 显示
                }
            } else {
                loadingDialog.show();// 显示
            }
        } catch (Exception e) {
            // 显示失败时忽略
        }
        return loadingDialog;
    }
}
