/*
 * Displays one incoming chat message in a centered dialog 300 dp wide, built from a HosChatBean2:
 * the sender's avatar, the sender's name and a text preview. Builder.create does all the work and
 * returns the dialog without showing it. The Builder's IAdapter callbacks have empty bodies.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean2;
import com.renraro.unitedstatesmedicine.home.view.INoteView;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * 聊天消息弹窗
 */
public class NoteChatDialog extends Dialog {

    /**
     * The width comes from UIUtil.dip2px with the application instance, so it is a fixed 300 dp
     * converted to pixels rather than the screen width.
     */
    public NoteChatDialog(Context context) {
        super(context, R.style.BottomDialogAnimation3);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtil.dip2px(MyApplication._instance, 300);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder implements IAdapter {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private ArrayList<String> urls = new ArrayList<>();
        public TextView tv_user_content;
        public TextView tv_user_name;
        private INoteView event;
        private int type;
        private RelativeLayout rl_layout;
        private ImageView iv_head;

        /**
         * A null bean leaves every view as inflated. A non-null bean must return a non-null
         * content, because getContent is dereferenced for each type check.
         */
        public NoteChatDialog create(final HosChatBean2 wxLoginBean) {
            event = event;
            this.type = type;
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            final NoteChatDialog dialog = new NoteChatDialog(context);
            View layout = inflater.inflate(R.layout.global_question_dialog2, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tv_user_content = layout.findViewById(R.id.tv_user_content);
            tv_user_name = layout.findViewById(R.id.tv_user_name);
            rl_layout = layout.findViewById(R.id.rl_layout);
            iv_head = layout.findViewById(R.id.iv_head);

            if (wxLoginBean != null) {
                // Glide loading runs only when the picture address is non-empty; otherwise iv_head
                // is left untouched.
                if (!TextUtils.isEmpty(wxLoginBean.getFrom_pic())) {
                    GlideImageLoader.loadImage(wxLoginBean.getFrom_pic(), -1, -1, iv_head);
                }
                tv_user_name.setText(wxLoginBean.getFrom_name());
                // Picks the preview by item_type. text shows the message itself, pic and sound
                // show fixed bracketed labels, and any other type leaves the content view
                // unchanged. equals is called on the literal, so a null item_type matches nothing
                // instead of throwing.
                if ("text".equals(wxLoginBean.getContent().getItem_type())) {
                    tv_user_content.setText(wxLoginBean.getContent().getMsg());
                } else if ("pic".equals(wxLoginBean.getContent().getItem_type())) {
                    tv_user_content.setText("[图片],点击查看");
                } else if ("sound".equals(wxLoginBean.getContent().getItem_type())) {
                    tv_user_content.setText("[语音],点击查看");
                }
            }

            // The listener does nothing, but registering it makes rl_layout clickable, so taps
            // there are consumed without effect.
            rl_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Required by IAdapter; all three callbacks here have empty bodies.
         */
        @Override
        public void onItemClickListener(Object o) {

        }

        @Override
        public void onItemDeleteClickListener(Object o, int position, RecyclerView.ViewHolder holder) {

        }

        @Override
        public void onItemCheckClickListener(Object o, int position) {

        }
    }

}
