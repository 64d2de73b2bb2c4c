/*
 * Drives the saved-address list screen: it loads one page of addresses, asks for confirmation
 * before deleting one, deletes it, and marks an address as default. Each network method builds a
 * request on mApiService and registers it through addSubscription with an RxJava Subscriber. The
 * reply's result code becomes a view callback, where 1 means success and 2 or 3 call
 * onUnLogin(true). A deletion starts at the confirm button in showRemindDialog, runs through
 * getAddressDelete, and its outcome reaches the view via onDelete.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.AddressDeleteReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressReturn;
import com.renraro.unitedstatesmedicine.mine.view.IAddresView;

import rx.Subscriber;

/******
 *
 *  用户收货地址页面  Presenter
 */

public class AddressPresenter extends BasePresenter<IAddresView> {


    private Activity activity;

    public AddressPresenter(IAddresView addresView, Activity activity) {
        super(addresView);
        this.activity = activity;
    }

    /*****
     *  获取用户的所有收货地址列表
     */
    public void getAddress(String page) {

        // The page is sent as a string exactly as given. Only results 1, 2 and 3 reach the view;
        // any other code lands in the empty default, so the view gets no callback.
        try {
            addSubscription(mApiService.getUserAddress(page), new Subscriber<UserAddressReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.onError("网络请求失败!");
                }

                @Override
                public void onNext(UserAddressReturn ar) {
                    int result = ar.getResult();
                    switch (result) {
                        case 1:
                            mView.getAddressList(ar.getList());
                            break;

                        case 2:
                        case 3:
                            mView.onUnLogin(true);
                            break;

                        default:
                            break;

                    }

                }
            });

        } catch (Exception e) {
            mView.onError("网络请求失败!");
        }
    }

    /*****
     *  显示删除提醒dialog
     */
    public void showRemindDialog(Context context, UserAddressListBean bean) {

        // The dialog is shown before its content is replaced because an AlertDialog installs its
        // own layout when first shown, which would overwrite a view set earlier.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // 关键在下面的两行,使用dialog.setContentView,替换整个对话框窗口的布局
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        // These ids must exist in remind_dialog_layout; findViewById returns null otherwise, and
        // the setText calls below would throw.
        TextView sure = (TextView) view.findViewById(R.id.pop_check_sure);
        sure.setText("确定");
        TextView cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView content = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        content.setText("确认删除地址！");

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean id is turned into a string by concatenation before the delete request.
                // The dialog closes at once without waiting for the reply, whose outcome comes
                // back through onDelete.
                getAddressDelete(bean.getId() + "");
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /*****
     *  删除一条收货地址记录
     */
    public void getAddressDelete(String id) {
        // Results 1 and 0 map to onDelete(true) and onDelete(false). A reply of 5, for example,
        // matches no case and falls into the empty default, leaving the view with no callback.
        try {
            addSubscription(mApiService.getUserAddressDelete(id), new Subscriber<AddressDeleteReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.onDelete(false);
                }

                @Override
                public void onNext(AddressDeleteReturn adr) {

                    int result = adr.getResult();
                    switch (result) {
                        case 1:
                            mView.onDelete(true);
                            break;

                        case 2:
                        case 3:
                            mView.onUnLogin(true);
                            break;

                        case 0:
                            mView.onDelete(false);
                            break;

                        default:
                        break;

                    }

                }
            });

        } catch (Exception e) {
            mView.onDelete(false);
        }
    }

    /*****
     *  设置一条收货地址为默认地址
     */
    public void setDeafault(String id) {
        // Mirrors getAddressDelete but reports through onDefaults and reuses the
        // AddressDeleteReturn reply type; results outside 0 to 3 are ignored.
        try {
            addSubscription(mApiService.getUserAddressDefault(id), new Subscriber<AddressDeleteReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.onDefaults(false);
                }

                @Override
                public void onNext(AddressDeleteReturn adr) {

                    int result = adr.getResult();
                    switch (result) {
                        case 1:
                            mView.onDefaults(true);
                            break;

                        case 2:
                        case 3:
                            mView.onUnLogin(true);
                            break;

                        case 0:
                            mView.onDefaults(false);
                            break;

                        default:
                            break;

                    }

                }
            });

        } catch (Exception e) {
            mView.onDefaults(false);
        }

    }

}
