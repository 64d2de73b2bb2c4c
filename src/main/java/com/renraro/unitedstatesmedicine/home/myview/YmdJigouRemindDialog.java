/*
 * Builds a two-step prompt shown before phoning a medical aesthetics institution. Builder.create
 * fills a list with fixed warning messages and shows them in a RecyclerView inside a full-width
 * dialog. The agree button closes that dialog and calls showRemindDialog3, which opens a second
 * confirmation naming the institution. Only that second dialog's confirm button hands the phone
 * number to the CallPhoneEvent.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.YmTaoluActivity;
import com.renraro.unitedstatesmedicine.home.adapter.ToaluAdapter;
import com.renraro.unitedstatesmedicine.home.view.CallPhoneEvent;

import java.util.ArrayList;

public class YmdJigouRemindDialog extends Dialog {
    /**
     * 提示机构去电dialog
     * @param context
     */
    public YmdJigouRemindDialog(Context context) {
        // Removing the decor view padding lets the MATCH_PARENT width reach the screen edges; the
        // dialog is centred vertically.
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);


    }


    public static class Builder {
        private Context context;
        private TextView tv_agree,tv_cancel;
        private RecyclerView rv_id;
        private ToaluAdapter adapter;
        private TextView tv_more_taolu;
        /**
         * The same list object is handed to the adapter, so it is what the RecyclerView displays.
         */
        private ArrayList<String> datas=new ArrayList<>();
        private String[] msg={"报价500,现场会忽悠那是500起,500万也是500起没毛病。","那个项目不适合你,比如双眼皮980,你还需要内眼角,外眼角,去皮,去脂...一共29800"};
        public Builder(Context context) {
            this.context = context;
        }

        public YmdJigouRemindDialog create(final String bean, final CallPhoneEvent event, final String phone) {

            // The list is filled only while empty, so calling create() again on one Builder does
            // not add the two messages a second time.
            if (datas==null||datas.size()<=0){
                for (int i = 0; i < msg.length; i++) {
                    datas.add(msg[i]);
                }
            }

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final YmdJigouRemindDialog dialog = new YmdJigouRemindDialog(context);
            View layout = inflater.inflate(R.layout.activity_ym_jigou_remind_layout, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

            tv_agree = (TextView) layout.findViewById(R.id.tv_agree);
            tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
            rv_id = (RecyclerView) layout.findViewById(R.id.rv_id);
            rv_id.setLayoutManager(new LinearLayoutManager(context));
            adapter=new ToaluAdapter(datas);
            rv_id.setAdapter(adapter);

            tv_more_taolu = (TextView) layout.findViewById(R.id.tv_more_taolu);

            // The first dialog is dismissed before the second opens. A null name becomes an empty
            // string, which makes the second dialog show its generic institution title.
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (bean != null) {
                        YmdJigouRemindDialog.showRemindDialog3(context, bean, event, phone);
                    } else {
                        YmdJigouRemindDialog.showRemindDialog3(context, "", event, phone);
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // This opens the tricks activity without dismissing the dialog, so the dialog is still
            // there when the user returns.
            tv_more_taolu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 医美套路
                     */
                    YmTaoluActivity.actionStart(context);
                }
            });
            // Tapping outside closes the dialog without a call, the same as cancel.
            dialog.setCanceledOnTouchOutside(true);
            // set the dialog view
            dialog.setContentView(layout);

            return dialog;
        }

    }

    /**
     * Shows the final confirmation; the call happens only from its confirm button, and event must
     * be non-null by then or that click throws.
     */
    public static void showRemindDialog3(Context context, String bean, CallPhoneEvent event, String phone) {

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog sets up its own layout when it is
        // first shown; setting the custom view afterwards makes it replace that layout.
        mAlertDialog.show();

        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        mAlertDialog.setContentView(view);
        TextView tv_ok = (TextView) view.findViewById(R.id.pop_check_sure);
        tv_ok.setText("确认");
        TextView tv_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);

        // TextUtils.isEmpty is true for both null and "", so either falls through to the generic
        // title.
        if (!TextUtils.isEmpty(bean)) {

            pop_check_tabtitle.setText("是否确认联系" + bean);
        } else {


            pop_check_tabtitle.setText("是否确认联系医疗美容机构");

        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is passed unchanged to the event and the dialog closes after the call
                // request is made.
                event.callPhone(phone);
                mAlertDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mAlertDialog.dismiss();

            }
        });

    }
}
