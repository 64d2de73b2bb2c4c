/*
 * Shows a centred, full-width dialog with two buttons that only work after the user has ticked an
 * agreement checkbox. The checkbox state is read from SettingDao when the dialog opens and written
 * back on every toggle, so it survives between dialogs. Clicking the checkbox flips that state.
 * While it is unticked, both buttons just show a toast asking the user to agree to the video
 * consultation rules. The free button hands a fixed choice and the dialog to ChoiseCallBack. The
 * VIP button only dismisses the dialog.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

public class ChangeLiveTypeDialog extends Dialog {

    public ChangeLiveTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor applies the window sizing. The themed constructor above leaves the
     * window attributes untouched.
     */
    public ChangeLiveTypeDialog(Context context) {
        super(context, R.style.BottomDialogStyle2);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ChangeLiveTypeDialog create(ChoiseCallBack callBack) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ChangeLiveTypeDialog dialog = new ChangeLiveTypeDialog(context);
            View layout = inflater.inflate(R.layout.popup_change_live_type, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView img_check = (ImageView) layout.findViewById(R.id.img_check);
            TextView tv_vip = (TextView) layout.findViewById(R.id.tv_vip);
            TextView tv_free = (TextView) layout.findViewById(R.id.tv_free);

            // The checkbox starts from the persisted agreement flag rather than always unticked.
            if (SettingDao.getCheckSelect()) {
                img_check.setSelected(true);
            } else {
                img_check.setSelected(false);
            }

            // Once agreement is given, the VIP button closes the dialog and makes no callback.
            tv_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!img_check.isSelected()) {
                        ToastUtil.showToast(context, "请先同意《视频面诊规则》");
                        return;
                    }
                    dialog.dismiss();
                }
            });

            // The free button passes scope 1, an empty region and id 1. It does not dismiss the
            // dialog itself, so closing it is left to the callback, which receives the dialog for
            // that purpose.
            tv_free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!img_check.isSelected()) {
                        ToastUtil.showToast(context, "请先同意《视频面诊规则》");
                        return;
                    }
                    if (callBack != null) {
                        callBack.choiseItem(1, "", 1, dialog);
                    }
                }
            });

            // Each toggle updates the view and SettingDao together, so the on-screen checkbox and
            // the stored flag stay equal.
            img_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (img_check.isSelected()) {
                        img_check.setSelected(false);
                        SettingDao.setCheckSelect(false);
                    } else {
                        img_check.setSelected(true);
                        SettingDao.setCheckSelect(true);
                    }
                }
            });

            // Tapping the agreement text only shows a toast. No agreement content is opened.
            TextView tv_xieyi = (TextView) layout.findViewById(R.id.tv_xieyi);
            tv_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast(context, "协议");
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * scope, region and cityId are passed through as given. This file only ever sends 1, "" and 1.
     */
    public interface ChoiseCallBack {
        public void choiseItem(int scope, String region, long cityId, ChangeLiveTypeDialog dialog);
    }
}
