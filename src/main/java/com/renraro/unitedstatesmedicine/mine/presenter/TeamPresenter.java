/*
 * Loads team listings for a team screen through three request variants and routes each response to
 * the view by its result code, and also drives a share sheet for a QR code and an earnings amount.
 * Each request is registered with addSubscription from the base presenter; its subscriber maps
 * result 1 to data callbacks, 2 or 3 to a token error, and any other value to the server's info
 * text. share() stores the QR code, amount and two bitmaps in fields before opening the dialog,
 * and the click listener reads those fields, so share() must run before any share button is
 * tapped.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamReturn;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog12;
import com.renraro.unitedstatesmedicine.mine.utils.Defaultcontent;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;
import com.renraro.unitedstatesmedicine.mine.view.ITeamView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import rx.Subscriber;

public class TeamPresenter extends BasePresenter<ITeamView> {

    /**
     * Used for string resources, for the WeChat and QQ install checks, and as the context for
     * every share call.
     */
    private Activity activity;
    private ShareDialog12 dialog;
    /**
     * These four fields are set only by share() and read by itemsOnClick when a share target is
     * tapped.
     */
    private String qr_code ;
    private String money ;
    private Bitmap bitmap;
    private Bitmap bitmap2;

    public TeamPresenter(ITeamView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }


    /**
     * Requests one page of the team sorted by orderBy; on success the view gets the detail summary
     * first, then the team list.
     */
    public void getUserTeam(String page,String orderBy){
        try {

            // The surrounding catch covers only exceptions thrown while building or registering
            // the request; failures during the request arrive in onError instead.
            addSubscription(mApiService.getUserTeam(page,orderBy), new Subscriber<UserTeamReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(UserTeamReturn utr) {
                    int result = utr.getResult();
                    // Example: result 3 goes to getTokenError, while result 0 or any other
                    // unlisted value shows utr.getInfo() as the error message.
                    if (result == 1){
                        mView.getDetail(utr.getDetail());
                        mView.getUserTeam(utr.getTeam());


                    }else if (result == 2 ||result==3){
                        mView.getTokenError();
                    }else {
                        mView.getQuestError(utr.getInfo());
                    }
                }
            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error) );
        }

    }

    /**
     * Same flow as getUserTeam, but fetches the team of the given user_id instead of applying a
     * sort order.
     */
    public void getUserTeam3(String page,String user_id){
        try {

            addSubscription(mApiService.getUserTeam3(page,user_id), new Subscriber<UserTeamReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(UserTeamReturn utr) {
                    int result = utr.getResult();
                    if (result == 1){
                        mView.getDetail(utr.getDetail());
                        mView.getUserTeam(utr.getTeam());


                    }else if (result == 2 ||result==3){
                        mView.getTokenError();
                    }else {
                        mView.getQuestError(utr.getInfo());
                    }
                }
            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error) );
        }

    }

    /**
     * Fetches a page of the service team; unlike the other two loaders it sends no detail and
     * instead hands the view the QR code and the is_real flag through getShare.
     */
    public void getUserTeam2(String page){
        try {

            addSubscription(mApiService.getUserServiceTeam(page), new Subscriber<UserTeamReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(UserTeamReturn utr) {
                    int result = utr.getResult();
                    if (result == 1){
                        mView.getUserTeam(utr.getTeam());

                        mView.getShare(utr.getQr_code(),utr.isIs_real());


                    }else if (result == 2 ||result==3){
                        mView.getTokenError();
                    }else {
                        mView.getQuestError(utr.getInfo());
                    }
                }
            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error) );
        }

    }

    /**
     * Handles taps in the share dialog: it closes the dialog if it is showing, then picks the
     * target from the tapped view's id.
     */
    private View.OnClickListener itemsOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(dialog!=null && dialog.isShowing())
                dialog.dismiss();
            switch (view.getId()) {
                case R.id.weixinghaoyou:

                    if (ShareUtils.isWeixinAvilible(activity)) {
                        // A non-null bitmap is shared directly; otherwise the qr_code string is
                        // passed instead.
                        if(bitmap!=null)
                            ShareUtils.ShareHttpPic2(activity, bitmap, SHARE_MEDIA.WEIXIN);
                        else
                            ShareUtils.ShareHttpPic(activity, qr_code, SHARE_MEDIA.WEIXIN);
                    }else{
                        ToastUtil.showToast(activity, "请先安装微信客户端!");
                    }
                    break;
                case R.id.pengyouquan:
                    if (ShareUtils.isWeixinAvilible(activity)) {
                        if (bitmap != null)
                            ShareUtils.ShareHttpPic2(activity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                        else
                            ShareUtils.ShareHttpPic(activity, qr_code, SHARE_MEDIA.WEIXIN_CIRCLE);

                    }else{
                        ToastUtil.showToast(activity, "请先安装微信客户端!");
                    }
                    break;
                case R.id.qqhaoyou:
                    // This branch checks for WeChat and shares a small-program card through
                    // WeChat, with the amount in the message text, bitmap2 as the image and
                    // qr_code.
                    if (ShareUtils.isWeixinAvilible(activity)) {
                        ShareUtils.shareSmallProgress1611(activity, "本女王已入账" + money + "元，伊美女王APP一个多块好省赚的APP！", bitmap2, qr_code, SHARE_MEDIA.WEIXIN);
                    }else{
                        ToastUtil.showToast(activity, "请先安装微信客户端!");
                    }

                    break;
                case R.id.qqkongjian:
                    if(ShareUtils.isQQAppInstalledAndSupported(activity)){
                        // Shares the fixed link, title, text and image URL from Defaultcontent to
                        // QZone, with the launcher icon also passed.
                        ShareUtils.shareWeb(activity, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.ic_launcher, SHARE_MEDIA.QZONE);
                    }else{
                        ToastUtil.showToast(activity, "请先安装QQ客户端!");
                    }
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Each call overwrites the stored values and builds a new dialog whose buttons report to
     * itemsOnClick.
     */
    public void share(String qr_code , String money, Bitmap bitmap,Bitmap bitmap2){
        this.qr_code = qr_code;
        this.money = money;
        this.bitmap = bitmap;
        this.bitmap2 =bitmap2;
        dialog= new ShareDialog12.Builder(activity).create(itemsOnClick);
        dialog.show();
    }

    /**
     * Shows a cancellable reminder with the given title; its confirm button opens
     * ReportIDActivity2 and then closes the dialog, while cancel only closes it.
     */
    public void showRemindDialog2(final Context context, String title){
        // This local dialog shadows the share dialog field, so showing or dismissing the reminder
        // leaves the share dialog untouched.
        AlertDialog dialog = new AlertDialog.Builder(context,R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout,null);
        // The custom view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.setContentView(view);

        TextView tv_comfirm = view.findViewById(R.id.pop_check_sure);
        tv_comfirm.setText("去实名");
        TextView tv_cancle = view.findViewById(R.id.pop_check_cancel);
        TextView tv_title = view.findViewById(R.id.pop_check_tabtitle);
        tv_title.setText(title);
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportIDActivity2.actionStart(context);
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
