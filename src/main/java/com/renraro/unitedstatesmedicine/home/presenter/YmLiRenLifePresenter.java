/*
 * Presenter for the YmLiRenLife screen that offers two UI helpers: a confirm dialog that reports
 * the chosen action type back to YmLiRenLifeActivity, and a phone call that first obtains the
 * CALL_PHONE permission. The Activity passed to the constructor hosts the permission request.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.YmLiRenLifeActivity;
import com.renraro.unitedstatesmedicine.home.view.IYmLiRenLifeView;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class YmLiRenLifePresenter extends BasePresenter<IYmLiRenLifeView> {

    private Activity activity;

    public YmLiRenLifePresenter(IYmLiRenLifeView view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    /**
     * Shows a cancelable dialog with title and body; confirm calls clickSure(type) when context is
     * YmLiRenLifeActivity, and both buttons close the dialog.
     */
    public void showRemindDialog3(final Context context, final int type, String title, String content) {
        final AlertDialog coreDialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        coreDialog.setCancelable(true);
        coreDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its content is replaced, since AlertDialog sets up its own
        // layout on first show and would overwrite a view set earlier.
        coreDialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        coreDialog.setContentView(inflate);
        TextView pop_comceli = (TextView) inflate.findViewById(R.id.pop_check_sure);
        TextView titleView = (TextView) inflate.findViewById(R.id.tv_remind_title);
        pop_comceli.setText("确认");
        titleView.setText(title);
        TextView pop_check_cancel = (TextView) inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_title = (TextView) inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_title.setText(content);
        pop_comceli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof YmLiRenLifeActivity){
                    ((YmLiRenLifeActivity)context).clickSure(type);
                }
                coreDialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreDialog.dismiss();
            }
        });
    }


    /**
     * Dialing happens only when RxPermissions reports the permission as granted.
     */
    public void callPhone(final String phone) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // On denial the code makes a second, plain request with code 1141; its result goes to the
        // activity's onRequestPermissionsResult, not back to this subscriber, so this method does
        // not dial after that grant.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) { // 成功
                    PhoneUtils.call(phone);
                } else { // 失败
                    // 申请失败的权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1141);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 申请的权限报错时候的回调
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // 都允许以后的回调方法
            }
        });
    }


}
