/*
 * Shows a small centred menu for one AddressBean with a copy action and, only when the bean is
 * marked as the user's own, a delete action and the view with id view. Each action hands the bean
 * to the ICommentView3 callback and then dismisses the dialog. The builder stores the callback and
 * the dialog, and create returns the dialog unshown.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;

public class CommentDialog extends Dialog {
    public CommentDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = this.getWindow();
        //去掉window默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        //window具有属性：gravity、x/y、宽、高等等
        WindowManager.LayoutParams lp = window.getAttributes();

        // Width is the value UIUtil.dip2px returns for 167, computed with the application instance
        // rather than the dialog context, so MyApplication._instance must be set before
        // construction.
        lp.width = UIUtil.dip2px(MyApplication._instance,167);

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private CommentDialog dialog;

        private TextView tv_copy;
        private TextView tv_delete;
        private View view;

        private ICommentView3 event;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * bean may be null; in that case only the copy action stays visible, and the null is still
         * passed to the callback.
         */
        public CommentDialog create(ICommentView3 event, AddressBean bean) {
            this.event = event;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A final local is needed so the click listeners capture this exact dialog; the field
            // keeps the same reference.
            final CommentDialog dialog = this.dialog = new CommentDialog(context);
            View view = inflater.inflate(R.layout.dialog_comment_layout2, null);

            tv_copy = view.findViewById(R.id.tv_copy);
            tv_delete = view.findViewById(R.id.tv_delete);
            this.view = view.findViewById(R.id.view);
            // A null bean takes the same path as a bean that is not the user's own.
            if (bean != null) {
                if (bean.isIs_self()) {
                    tv_delete.setVisibility(View.VISIBLE);
                    this.view.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden views take up no space in the
                    // layout.
                    tv_delete.setVisibility(View.GONE);
                    this.view.setVisibility(View.GONE);
                }
            } else {
                tv_delete.setVisibility(View.GONE);
                this.view.setVisibility(View.GONE);
            }

            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // event must be non-null, because the click calls it without a check.
                    event.copyTxt(bean);
                    // The dialog closes only after the callback returns, so the callback runs
                    // while the dialog is still showing.
                    dialog.dismiss();
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete action reports through copyComment, passing the same bean.
                    event.copyComment(bean);
                    dialog.dismiss();
                }
            });


            dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            return dialog;
        }
    }


}
