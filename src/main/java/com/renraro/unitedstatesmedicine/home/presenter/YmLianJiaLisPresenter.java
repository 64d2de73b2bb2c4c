/*
 * Backs a listing screen. A right-side popup shows tags built from progress items, and a tag click
 * moves the hosting list activity to that position. It also loads categories and paged list data
 * through RxJava subscriptions, and places phone calls after a permission check. Server results
 * follow one code scheme: 1 is success, 2 or 3 a token error, and any other value shows the
 * server's info text.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaListActivity;
import com.renraro.unitedstatesmedicine.home.bean.CheapCateReturn;
import com.renraro.unitedstatesmedicine.home.bean.CheapReturn;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;
import com.renraro.unitedstatesmedicine.home.view.YmLianJiaLisView;
import com.renraro.unitedstatesmedicine.mine.adapter.FlowTagAdapter5;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * Holds the hosting activity for the popup, string resources and permission requests.
 */
public class YmLianJiaLisPresenter extends BasePresenter<YmLianJiaLisView> {

    private Activity activity;
    public YmLianJiaLisPresenter(YmLianJiaLisView iView, Activity activity) {
        super(iView);
        this.activity=activity;
    }

    /**
     * At most one popup is kept; showPopup closes the previous one before building a new one.
     */
    private EasyPopup mCirclePop;
    /**
     * 用来弹出pop
     */
    public void showPopup(RecyclerView recyclerView, ImageView img, LinearLayout ll_main, ArrayList<LinajiaProgressBean> data, int curentPosition) {
        if (mCirclePop != null && mCirclePop.isShowing()) {
            mCirclePop.dismiss();
        }
        // The popup is 360 dp wide, converted to pixels with the application instance, and can be
        // closed by a touch outside it.
        mCirclePop = EasyPopup.create()
                .setContentView(activity, R.layout.layout_circle_comment2)
                .setAnimationStyle(R.style.RightPopAnim)
                .setFocusAndOutsideEnable(true)
                .setWidth(UIUtil.dip2px(MyApplication._instance, 360))
                .apply();
        TagFlowLayout id_flowlayout = mCirclePop.findViewById(R.id.id_flowlayout);
        // A tag click forwards the position and the total tag count to the activity when it is a
        // YmLianJiaListActivity, then closes the popup; returning true marks the click as handled.
        id_flowlayout.setOnTagClickListener((view, position, parent) -> {
            if (activity instanceof YmLianJiaListActivity){
                ((YmLianJiaListActivity) activity).goData(position,data.size(),mCirclePop);
            }
            if (mCirclePop!=null&&mCirclePop.isShowing()){
                mCirclePop.dismiss();
            }
            return true;
        });
        FlowTagAdapter5 flowTagAdapter = new FlowTagAdapter5(data, activity, id_flowlayout);
        id_flowlayout.setAdapter(flowTagAdapter);
        // On close, the list and the image are made visible again, however the popup was
        // dismissed.
        mCirclePop.setOnDismissListener(() -> {
            recyclerView.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
        });
        mCirclePop.showAtAnchorView(ll_main, 2, 0, 0, 0);
    }

    /**
     * 获取平价分类
     */
    public void getCheapCate(){
        // Loads categories; result 1 passes both cate and head to getUserTeam. Stream errors and
        // errors while setting up the call show the generic request-error string.
        try {
            addSubscription(mApiService.getCheapCate(), new Subscriber<CheapCateReturn>() {
                @Override
                public void onCompleted() {

                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CheapCateReturn cheapCateReturn) {

                    int result = cheapCateReturn.getResult();
                    if (result == 1) {
                        mView.getUserTeam(cheapCateReturn.getCate(),cheapCateReturn.getHead());
                    } else if (result == 2||result==3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cheapCateReturn.getInfo());
                    }

                }
            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     *  获取平价列表
     * @param idChapId
     * @param idCacheAppUser
     * @param idCacheToken
     * @param currentPage
     */
    public void getCheap(String idChapId,String idCacheAppUser,String idCacheToken,String currentPage){
        try {
            // Loads one page of the list; currentPage is sent as given, and result 1 passes the
            // items and the city to getList.
            addSubscription(mApiService.getCheap(idChapId,idCacheAppUser,idCacheToken,currentPage), new Subscriber<CheapReturn>() {
                @Override
                public void onCompleted() {

                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CheapReturn cheapReturn) {

                    int result = cheapReturn.getResult();
                    if (result == 1) {
                        mView.getList(cheapReturn.getList(),cheapReturn.getCity());
                    } else if (result == 2||result==3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cheapReturn.getInfo());
                    }

                }
            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    /**
     * Places a call to the given number once CALL_PHONE is granted.
     */
    public void callPhone(String id_cheap_phone) {
        RxPermissions rxPermissions = new RxPermissions((activity));
        rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            PhoneUtils.call(id_cheap_phone);

                        } else {
                            // When refused, the framework is asked again with request code 1141,
                            // and its result is delivered to the activity.
                            ActivityCompat.requestPermissions(
                                    activity,
                                    new String[]{
                                            Manifest.permission.CALL_PHONE

                                    },
                                    1141);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
