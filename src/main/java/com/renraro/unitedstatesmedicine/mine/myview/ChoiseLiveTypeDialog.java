/*
 * Shows a centred dialog in which the user picks one consultation category tag and then a VIP or
 * free button, gated by an agreement checkbox. The categories come from JSON stored in SettingDao
 * and become TextView tags in a FlowLayout. A tag's selected state is the only record of the
 * user's choice. When a button is pressed, the code finds the first selected tag, matches its text
 * back to a category name to get the id, and passes that to ChoiseCallBack with -1 for VIP or 1
 * for free. The checkbox flag is persisted through SettingDao and also drives the button
 * backgrounds.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.view.FlowLayout;

import java.util.List;

public class ChoiseLiveTypeDialog extends Dialog {

    public ChoiseLiveTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor sets the full-width, centred window. The themed constructor keeps the
     * theme's attributes.
     */
    public ChoiseLiveTypeDialog(Context context) {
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

        public ChoiseLiveTypeDialog create(ChoiseCallBack callBack) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ChoiseLiveTypeDialog dialog = new ChoiseLiveTypeDialog(context);
            View layout = inflater.inflate(R.layout.popup_choise_live_type, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The close icon just dismisses the dialog without any callback.
            ImageView iv_delete = (ImageView) layout.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ImageView img_check = (ImageView) layout.findViewById(R.id.img_check);
            FlowLayout id_flowlayout = (FlowLayout) layout.findViewById(R.id.id_flowlayout);

            // SettingDao.getCate must hold a JSON array of CateBean objects, because the parsed
            // list is iterated directly without a null check.
            List<CateBean> tmpList = new Gson().fromJson(SettingDao.getCate(), new TypeToken<List<CateBean>>() {
            }.getType());


            // Each category becomes one tag, in list order. Margins and padding are raw pixels,
            // while the text size of 15 is in sp.
            for (int i = 0; i < tmpList.size(); i++) {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = 10;
                lp.bottomMargin = 15;
                final TextView tv = new TextView(context);
                tv.setLayoutParams(lp);
                tv.setText(tmpList.get(i).getName());
                tv.setPadding(24, 7, 24, 7);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(15);
                tv.setBackground(context.getResources().getDrawable(R.drawable.tag_bg));
                // Every tag starts unselected with grey text and the default tag background, so no
                // category is preselected.
                tv.setSelected(false);
                tv.setTextColor(context.getResources().getColor(R.color.global_999999));


                // Tag clicks are single-select. All children are first reset to the unselected
                // look, and then only this tag is marked selected with white text. The reset is
                // skipped, and nothing changes, while the agreement is unticked.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!img_check.isSelected()) {
                            ToastUtil.showToast(context, "请先同意《视频面诊规则》");
                            return;
                        }
                        for (int j = 0; j < id_flowlayout.getChildCount(); j++) {
                            if (id_flowlayout.getChildAt(j) instanceof TextView) {
                                ((TextView) id_flowlayout.getChildAt(j)).setSelected(false);
                                ((TextView) id_flowlayout.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.global_999999));
                                ((TextView) id_flowlayout.getChildAt(j)).setBackground(context.getResources().getDrawable(R.drawable.tag_bg));
                            }
                        }
                        // Selected state is what the buttons search for later, so it must be set
                        // together with the look.
                        tv.setSelected(true);
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                        tv.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_normal8));

                    }
                });
                id_flowlayout.addView(tv);
            }


            TextView tv_vip = (TextView) layout.findViewById(R.id.tv_vip);
            TextView tv_free = (TextView) layout.findViewById(R.id.tv_free);

            // The button backgrounds follow the stored agreement flag: the normal8 and normal10
            // drawables when it is ticked, and selected8 on both when it is not.
            if (SettingDao.getCheckSelect()) {
                img_check.setSelected(true);
                tv_vip.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_normal8));
                tv_free.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_normal10));
            } else {
                img_check.setSelected(false);
                tv_vip.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_selected8));
                tv_free.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_selected8));
            }

            // The VIP button resolves the chosen tag into a category id and reports it with pid
            // -1. For example, if the selected tag reads "A" and the CateBean named "A" has id 7,
            // the call is choiseItem(-1, "A", 7, dialog). The dialog is not dismissed here.
            tv_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!img_check.isSelected()) {
                        ToastUtil.showToast(context, "请先同意《视频面诊规则》");
                        return;
                    }
                    // With a null callback the click does nothing at all, not even the
                    // missing-category toast.
                    if (callBack != null) {
                        for (int i = 0; i < id_flowlayout.getChildCount(); i++) {
                            if (id_flowlayout.getChildAt(i) instanceof TextView) {
                                if (id_flowlayout.getChildAt(i).isSelected()) {
                                    // Names are matched against the tag's text, so if two
                                    // categories share a name, the first one in the list supplies
                                    // the id.
                                    for (int j = 0; j < tmpList.size(); j++) {
                                        if (tmpList.get(j).getName().equals(((TextView) id_flowlayout.getChildAt(i)).getText().toString())) {
                                            callBack.choiseItem(-1, "" + ((TextView) id_flowlayout.getChildAt(i)).getText().toString(), tmpList.get(j).getId(), dialog);
                                            return;
                                        }
                                    }
                                    // A selected tag whose text matches no category ends the click
                                    // silently, without a callback or a toast.
                                    return;
                                }
                            }
                        }
                        // no category tag is selected
                        ToastUtil.showToast(context, "请选择咨询类别");
                    }
                }
            });

            // Same lookup as the VIP button, but it reports pid 1 instead of -1. For the tag "A"
            // with id 7, the call is choiseItem(1, "A", 7, dialog).
            tv_free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!img_check.isSelected()) {
                        ToastUtil.showToast(context, "请先同意《视频面诊规则》");
                        return;
                    }
                    if (callBack != null) {
                        for (int i = 0; i < id_flowlayout.getChildCount(); i++) {
                            if (id_flowlayout.getChildAt(i) instanceof TextView) {
                                if (id_flowlayout.getChildAt(i).isSelected()) {
                                    for (int j = 0; j < tmpList.size(); j++) {
                                        if (tmpList.get(j).getName().equals(((TextView) id_flowlayout.getChildAt(i)).getText().toString())) {
                                            callBack.choiseItem(1, "" + ((TextView) id_flowlayout.getChildAt(i)).getText().toString(), tmpList.get(j).getId(), dialog);
                                            return;
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        // no category tag is selected
                        ToastUtil.showToast(context, "请选择咨询类别");
                    }
                }
            });

            // Unticking resets both buttons and clears every tag's selection, text colour and
            // background. Ticking again restores the buttons and does not
            // reselect any tag.
            img_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved through SettingDao on each toggle, so the next dialog
                    // opens in the same state. ChangeLiveTypeDialog reads the same flag.
                    if (img_check.isSelected()) {
                        img_check.setSelected(false);
                        SettingDao.setCheckSelect(false);
                        tv_vip.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_selected8));
                        tv_free.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_selected8));
                        for (int i = 0; i < id_flowlayout.getChildCount(); i++) {
                            if (id_flowlayout.getChildAt(i) instanceof TextView) {
                                ((TextView) id_flowlayout.getChildAt(i)).setSelected(false);
                                ((TextView) id_flowlayout.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.global_999999));
                                ((TextView) id_flowlayout.getChildAt(i)).setBackground(context.getResources().getDrawable(R.drawable.tag_bg));
                            }
                        }
                    } else {
                        tv_vip.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_normal8));
                        tv_free.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_normal10));
                        img_check.setSelected(true);
                        SettingDao.setCheckSelect(true);
                    }
                }
            });

            // Tapping the agreement text only shows a toast.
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
     * pid is -1 from the VIP button and 1 from the free button. The dialog is passed because
     * neither button closes it.
     */
    public interface ChoiseCallBack {
        public void choiseItem(int pid, String tagName, long tagId, ChoiseLiveTypeDialog dialog);
    }
}
