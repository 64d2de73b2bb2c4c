/*
 * Backs a hospital detail screen: it loads the detail record, its cases and comments, posts and
 * deletes comments, likes and unlikes articles, and opens the location in an installed map app.
 * Each network method passes a request to addSubscription with a subscriber that maps result code
 * 1 to data, 2 or 3 to a token error, and anything else to the server's info text. Location
 * handling spans two calls. getAddress stores the coordinates and shows a chooser with this
 * presenter as its listener, and onItemSure or onItemCancel later acts on that stored state. Two
 * confirmation dialogs lead to comment deletion or to identity verification.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn2;
import com.renraro.unitedstatesmedicine.home.bean.HomeCaseRetrun;
import com.renraro.unitedstatesmedicine.home.bean.HomeDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.LocationCircles;
import com.renraro.unitedstatesmedicine.home.bean.MapBean;
import com.renraro.unitedstatesmedicine.home.myview.ActiivtyUtils;
import com.renraro.unitedstatesmedicine.home.myview.AppQQMapUtil;
import com.renraro.unitedstatesmedicine.home.myview.LocationDialog;
import com.renraro.unitedstatesmedicine.home.view.IChoicePop;
import com.renraro.unitedstatesmedicine.home.view.IHomeDetailView;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.net.URISyntaxException;
import java.util.List;

import rx.Subscriber;

public class DetailPresenter extends BasePresenter<IHomeDetailView> implements IChoicePop {

    /**
     * Activity from the constructor; the launches and toasts in onItemSure use this one, not the
     * activity passed to getAddress.
     */
    private Activity activity;

    public DetailPresenter(IHomeDetailView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 参数（id）
     * */
    public void getHomeDetail(String id){
        // On success the view receives the hospital with its is_real flag, then the consultant,
        // the doctor, and finally the comment count with show_id and is_self. Exceptions thrown
        // while creating or subscribing the request show the same generic request-error string as
        // onError.
        try {
            addSubscription(mApiService.getHomeDetail(id), new Subscriber<HomeDetailReturn>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getResources().getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDetailReturn hdr) {
                    int result = hdr.getResult();
                    if (result == 1){
                        mView.getHospital(hdr.getHospital(),hdr.isIs_real());
                        mView.getConsultant(hdr.getConsultant());
                        mView.getDoctor(hdr.getDoctor());
                        mView.getNumber(hdr.getNumber(),hdr.getShow_id(),hdr.isIs_self());//评论数
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(hdr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getResources().getString(R.string.global_request_error));
        }
    }

    /**
     * 参数（id，page，pageSize）
     * */
    public void getHomeDetailCase(String id,String page,String pageSize){
        try {
            // page and pageSize go to the server unchanged as strings; no paging state is kept
            // here, so the caller tracks which page comes next.
            addSubscription(mApiService.getHomeDetailCase(id,page,pageSize), new Subscriber<HomeCaseRetrun>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getResources().getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeCaseRetrun retrun) {
                    int result = retrun.getResult();
                    if (result == 1){
                        mView.getCase(retrun.getCases());
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(retrun.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getResources().getString(R.string.global_request_error));
        }
    }

    /* 参数（纬度：lat,经度：lng）
    * */
    private LocationCircles ls;
    /**
     * ls and dialog1 carry state from getAddress to the dialog callbacks. Both stay null until
     * getAddress runs, and the map branches of onItemSure dereference ls.
     */
    private LocationDialog dialog1;
    /**
     * The choices come from ActiivtyUtils.getMapTypes for the given activity. The dialog is built
     * with this presenter as its IChoicePop listener, so the user's pick returns through
     * onItemSure. A second call replaces both ls and dialog1.
     */
    public void getAddress(Activity activity,LocationCircles ls){
        this.ls = ls;
        //弹出选择地图框
        List<MapBean> list = ActiivtyUtils.getMapTypes(activity);
        dialog1 = new LocationDialog.Builder(activity)
                .create(this,list,1);
        dialog1.show();
    }

    @Override
    public void onItemSure(MapBean t) {
        // The chooser is closed before any app is launched; the null and isShowing checks make
        // this harmless when the dialog is already gone.
        if (dialog1!=null&&dialog1.isShowing()){
            dialog1.dismiss();
        }
        // t.type picks the target, and 0 to 3 each build a different intent. Any other value
        // leaves the switch with nothing done beyond closing the dialog.
        switch (t.type){
            case 0:
                if (ActiivtyUtils.isAvilible(activity, "com.baidu.BaiduMap")) {
                    // 传入指定应用包名
                    try {
                        // Uri.encode keeps characters such as '&' in the address from breaking the
                        // query, so "A&B" becomes "A%26B"; lat and lng are appended raw. A
                        // malformed URI is only logged, and the user sees no message.
                        Intent intent = Intent.getIntent("intent://map/marker?location="+ls.lat+","+ls.lng+"&title="+ Uri.encode(ls.mAddress)+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        activity.startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {

                    ToastUtil.showToast(activity,"未安装百度地图");
                }
                break;
            case 1:
                if (ActiivtyUtils.isAvilible(activity, "com.autonavi.minimap")) {
                    // The coordinates go in separate lat and lon parameters, and setPackage limits
                    // the VIEW intent to the package checked above.
                    String url = "androidamap://viewMap?sourceApplication=伊美女王&poiname=" + Uri.encode(ls.mAddress) + "&lat=" + ls.lat + "&lon=" + ls.lng + "&dev=0";
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    intent.setPackage("com.autonavi.minimap");
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showToast(activity,"未安装高德地图");
                }
                break;
            case 2:
                // Delegates to AppQQMapUtil.invokeNavi with the drive mode, the address, the
                // coordinates joined as "lat,lng" and the app name from resources; the null
                // arguments are passed as they stand.
                boolean isInstall = ActiivtyUtils.isAvilible(activity, "com.tencent.map");
                if (isInstall) {
                    AppQQMapUtil.invokeNavi(activity,"drive",null,null,null, ls.mAddress, ls.lat+","+ ls.lng,null,activity.getResources().getString(R.string.app_name));
                } else {
                    Toast.makeText(activity, "尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // This branch has no installed-app check. It opens a map URL with the coordinates
                // in the q parameter, so lat 31.2 and lng 121.5 give q=31.2,121.5, and whatever
                // app resolves the VIEW intent handles it.
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+ ls.lat+","+ ls.lng));
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemCancel() {
        // Cancelling only closes the chooser; ls stays stored until the next getAddress call.
        if (dialog1!=null&&dialog1.isShowing()){
            dialog1.dismiss();
        }
    }

    /**
     * 评论回复
     * （id,page）
     */
    public void getCheapComment(String id,String page){
        // The returned list goes straight to the view; paging is driven by the caller through
        // page.
        try {
            addSubscription(mApiService.getCheapComment2(id,page), new Subscriber<CheapMoreReturn2>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CheapMoreReturn2 cmr) {
                    int result = cmr.getResult();
                    if (result == 1){
                        mView.getList(cmr.getList());
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(cmr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 机构评论
     * （id,content）
     */
    public void getCommentAdd(String id,String content){
        try {
            // The third request argument is always an empty string here. A transport failure
            // reports getAddSucc(false), but a server-side rejection shows the info text instead
            // of a false flag.
            addSubscription(mApiService.getCheapCommentAdd2(id,content,""), new Subscriber<CheapMoreReturn>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getAddSucc(false);
                }

                @Override
                public void onNext(CheapMoreReturn cmr) {
                    int result = cmr.getResult();
                    if (result == 1){
                        mView.getAddSucc(true);
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(cmr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getAddSucc(false);
        }
    }

    /**
     * 点击删除自己评论
     */
    public void showRemindDialog(final Context context, String title,final String commentId){
        // show() runs before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier. The inflated layout must provide
        // the sure, cancel and title ids looked up below.
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.myCorDialog).create();
        dialog.setCancelable(true);//是否可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout,null);
        dialog.setContentView(view);

        TextView sure = view.findViewById(R.id.pop_check_sure);
        sure.setText("确定");
        TextView cancel = view.findViewById(R.id.pop_check_cancel);
        TextView tabtitle = view.findViewById(R.id.pop_check_tabtitle);
        tabtitle.setText(title);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the delete request starts, and the outcome reaches the
                // view later through getCommentDelete.
                dialog.dismiss();

                getShopCommentListDelete(commentId);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 删除自己的评论
     */
    public void getShopCommentListDelete(String commentId){
        try {
            // getCommentDelete(true) follows result 1, and false follows a transport error or a
            // thrown exception. Codes 2 and 3 report a token error, and any other code shows the
            // server's text.
            addSubscription(mApiService.getShopCommentListDelete3(commentId), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getCommentDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 blr) {
                    int result = blr.getResult();
                    if (result == 1){
                        mView.getCommentDelete(true);
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(blr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getCommentDelete(false);
        }
    }

    /**
     * 唯美案例点赞
     */
    public void getShowFavor(String articleId){
        // Liking and unliking are separate requests with separate view callbacks. Nothing here
        // tracks whether the article is currently liked, so the caller chooses which one to call.
        try {
            addSubscription(mApiService.getShowAriticleLikeAdd31(articleId), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getFavorSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn sfr) {
                    int result = sfr.getResult();
                    if (result==1){
                        mView.getFavorSucc(true);
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(sfr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getFavorSucc(false);
        }
    }

    /**
     * 唯美案例取消点赞
     */
    public void getShowFavorCancel(String articleId){
        // Same flow as getShowFavor, but the outcome goes to getFavorCancelSucc.
        try {
            addSubscription(mApiService.getShowAriticleLikeCancel22(articleId), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getFavorCancelSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn sfr) {
                    int result = sfr.getResult();
                    if (result==1){
                        mView.getFavorCancelSucc(true);
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(sfr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getFavorCancelSucc(false);
        }
    }

    /**
     * Reuses the layout of showRemindDialog but relabels the confirm button. On confirm it opens
     * ReportIDActivity2 before closing, and nothing is sent to the server.
     */
    public void showRemindDialog2(final Context context, String title){
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.myCorDialog).create();
        dialog.setCancelable(true);//是否可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout,null);
        dialog.setContentView(view);

        TextView sure = view.findViewById(R.id.pop_check_sure);
        sure.setText("去实名");
        TextView cancel = view.findViewById(R.id.pop_check_cancel);
        TextView tabtitle = view.findViewById(R.id.pop_check_tabtitle);
        tabtitle.setText(title);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportIDActivity2.actionStart(context);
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
}
