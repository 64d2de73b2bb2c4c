/*
 * Runs the login screen's network work and reports each outcome to the ILoginView. Phone login has
 * two steps: an SMS code request, then a phone-and-password login, each an RxJava subscription. QQ
 * and Sina sign-in go through the shared Umeng listener, which retries failed authorization and,
 * on success, builds a JSON profile that it submits one second later. WeChat sign-in sends an SDK
 * auth request instead; getAccess_token exchanges a code for a token over OkHttp, getUserMsg
 * fetches the profile, and both third-party paths end in getLogins. Several handlers read server
 * result 1 as success and 2 or 3 as a token problem.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.bean.WXLoginBean;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.LoginStateDialog;
import com.renraro.unitedstatesmedicine.base.network.IConstants;
import com.renraro.unitedstatesmedicine.base.view.ILoginView;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataAdReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn2;
import com.renraro.unitedstatesmedicine.wxapi.WXEntryActivity;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<ILoginView>{
    /**
     * Host activity, used for string resources, toasts, the progress dialog, UI-thread posts and
     * as the target of Umeng authorization.
     */
    private Activity activity;
    /**
     * Created and shown anew in the listener each time authorization completes; nothing in this
     * class dismisses it.
     */
    public LoginStateDialog loginStateDialog;
    public LoginPresenter(ILoginView iLoginView, Activity activity) {
        super(iLoginView);
        this.activity=activity;
    }

    /**
     * 登陆获取验证码接口
     * @param phone
     */
    public void getLoginSms(String phone){
        // A stream error and an exception thrown while setting up the subscription both end in
        // getSmsSucc(false), so the view gets the same failure signal either way.
        try {
            addSubscription(mApiService.getLoginSms(phone), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSmsSucc(false);
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    int result = loginReturn.getResult();
                    // Result 1 means the code was sent. Result 2 or 3 calls getTokenError, and any
                    // other value, such as 0, shows the server's info text.
                    if (result == 1) {
                        mView.getSmsSucc(true);
                    }else if(result == 2||result == 3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(loginReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getSmsSucc(false);
        }
    }

    /**
     * 登陆
     * @param phone
     */
    public void getLogin(String phone,String password){
        try {
            // A network error and a setup exception both show the generic request-error string.
            addSubscription(mApiService.getLogin(phone, password), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    // Only result 1 counts as success; userLogin receives the token, id and user
                    // name before onSucceed(1) fires. Every other result, 2 and 3 included, goes
                    // to onError with the info text rather than to a token-error callback.
                    if (loginReturn.getResult() == 1) {
                        mView.userLogin(loginReturn.getToken(), loginReturn.getId(), loginReturn.getUser_name());
                        mView.onSucceed(1);
                    } else {
                        mView.onError(loginReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    /**
     * -----------------------第三方登陆
     */
    private int authRetryCount = 0;
    /**
     * Shared callback for QQ and Sina authorization that also passes itself back in on retries. It
     * reads and writes authRetryCount, which only a completed authorization resets to zero.
     */
    private UMAuthListener listener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("zlt", "onStart 授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            // A success clears the failure count, so a later failure starts a fresh run of
            // retries.
            authRetryCount = 0;
            ActivityManager.finishActivity(WXEntryActivity.class);
            final String uid = data.get("uid");
            final String openid = data.get("openid");
            final String unionid = data.get("unionid");
            String access_token = data.get("access_token");
            final String refresh_token = data.get("refresh_token");
            final String expires_in = data.get("expires_in");
            final String name = data.get("name");
            final String gender = data.get("gender");
            final String iconurl = data.get("iconurl");
            // Collects the platform's profile fields and the JPush registration ID into JSON. A
            // key missing from the map comes back null, and org.json's put with a null value
            // removes that name, so the field is simply absent. Unlike the WeChat path, this
            // object carries no reg_type or device_name.
            final JSONObject object = new JSONObject();
            try {
                object.put("uid", uid);
                object.put("openid", openid);
                object.put("unionid", unionid);
                object.put("name", name);
                object.put("gender", gender);
                object.put("iconurl", iconurl);
                object.put("device_id", JPushInterface.getRegistrationID(MyApplication.getContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog appears before the delayed submit, so it is on screen during the
            // one-second wait.
            LoginStateDialog.Builder dialog=new LoginStateDialog.Builder(activity);
            loginStateDialog=dialog.create("登录中...");
            loginStateDialog.show();
            // getLogins runs 1000 ms later on a Handler bound to the current thread's looper;
            // object is final so the Runnable can capture it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLogins(object.toString());
                }
            },1000);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, final Throwable t) {
            Log.e("zlt", "onError 授权失败");
            // Each failure raises the count, and while it stays below 10 the same platform is
            // requested again after one second. Trace: the first failure makes it 1 and retries,
            // the ninth makes it 9 and retries, and the tenth makes it 10 and shows the toast. So
            // at most nine retries follow the first attempt.
            authRetryCount++;
            if (authRetryCount < 10) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passing the same listener means each retry's outcome lands back in this
                        // onComplete or onError.
                        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
                    }
                }, 1000);
            } else {
                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling only logs; authRetryCount keeps its value.
            Log.e("zlt", "onCancel 授权取消");
        }
    };

    /**
     * qq登陆
     * @param activity
     */
    public void qqLogin(Context activity) {
        // The result arrives asynchronously in listener, not as a return value.
        authorization(SHARE_MEDIA.QQ, activity);
    }

    /**
     * 微信登陆
     * @param activity
     */
    public void weiXinLogin(Context activity) {
        // Registers the app ID with the WeChat SDK, then sends an auth request with scope
        // snsapi_userinfo if the app is installed, or only shows a toast if it is not. The
        // authorization reply is not handled in this method.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.APP_ID, true);
        api.registerApp(WXEntryActivity.APP_ID);
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            Toast.makeText(activity, "您尚未安装微信", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Exchanges an authorization code for an access token and openid by posting app id, secret,
     * code and grant_type to the token endpoint under WX_URL. The call is asynchronous: on success
     * it chains straight into getUserMsg, while a network failure or an unusable reply goes
     * through postLoginError.
     */
    public void getAccess_token(final String code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("appid", WXEntryActivity.APP_ID);
        formBody.add("secret", WXEntryActivity.APP_SCREET);
        formBody.add("code", code);
        formBody.add("grant_type", "authorization_code");
        FormBody build = formBody.build();
        Request request = new Request.Builder().url(IConstants.UrlAds.WX_URL + "/sns/oauth2/access_token").post(build).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postLoginError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // getString throws if openid or access_token is absent, for example when the body
                // holds only an error code, so such a reply also ends in postLoginError.
                final String info = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(info);
                    String open_id = jsonObject.getString("openid");
                    String access_token = jsonObject.getString("access_token");
                    getUserMsg(access_token, open_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    postLoginError();
                }
            }
        });
    }

    /**
     * 根据access_token和授权openid获取微信用户信息
     *
     * @param access_token
     * @param open_id
     */
    private void getUserMsg(String access_token, String open_id) {
        // Posts the token and openid to the userinfo endpoint, maps the reply into WXLoginBean
        // with Gson, and forwards the profile to getLogins. A network failure calls
        // postLoginError; a JSONException while building the object is only logged, and the view
        // hears nothing.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("access_token", access_token);
        formBody.add("openid", open_id);
        FormBody build = formBody.build();
        Request request = new Request.Builder().url(IConstants.UrlAds.WX_URL + "/sns/userinfo").post(build).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postLoginError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                try {
                    final WXLoginBean user = gson.fromJson(response.body().string(), WXLoginBean.class);
                    JSONObject object = new JSONObject();
                    object.put("uid", user.getUid());
                    object.put("openid", user.getOpenid());
                    object.put("unionid", user.getUnionid());
                    object.put("name", user.getNickname());
                    //值为“男”或“女”
                    if (user.getSex() == 1) {
                        // Only sex 1 maps to 男; the else branch sends 女 for every other value, 0
                        // or 2 included.
                        object.put("gender", "男");
                    } else {
                        object.put("gender", "女");
                    }
                    // The head image URL is saved through SettingDao as well as being sent to the
                    // server.
                    SettingDao.setUserUrl(user.getHeadimgurl());
                    object.put("iconurl", user.getHeadimgurl());
                    // reg_type 3, the device name and the JPush ID are added here; the QQ/Sina
                    // object in listener has no reg_type or device_name.
                    object.put("reg_type", "3");
                    object.put("device_name", getDevceName());
                    object.put("device_id", JPushInterface.getRegistrationID(MyApplication.getContext()));
                    if (!TextUtils.isEmpty(object.toString()))
                        getLogins(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取设备名称
     *
     * @return
     */
    public String getDevceName() {
        // Joins brand and model with a hyphen, so brand X and model Y give X-Y.
        return Build.BRAND + "-" + Build.MODEL;
    }

    private void postLoginError() {
        // OkHttp runs its callbacks on a background thread, so the view call is posted to the
        // activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.getQuestError(activity.getString(R.string.global_request_error));
            }
        });
    }

    /**
     * sina登陆
     * @param activity
     */
    public void sinaLogin(Context activity) {
        authorization(SHARE_MEDIA.SINA, activity);
    }

    private void authorization(SHARE_MEDIA share_media, Context activity) {
        // Casts the context to Activity, so callers must pass an Activity or this throws
        // ClassCastException; the outcome goes to listener.
        UMShareAPI.get(activity).getPlatformInfo((Activity) activity, share_media, listener);
    }
    /**
     * 调用第三方登陆接口
     *
     * @param jsonObject
     */
    private void getLogins(String jsonObject) {
        try {
            // Submits the JSON profile built by listener or getUserMsg. Result 1 passes phone,
            // token, id and user name to getDatas; any other result, 2 and 3 included, shows the
            // info text through onError.
            addSubscription(mApiService.editShowWXParams(jsonObject), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    if (loginReturn.getResult() == 1) {
                        mView.getDatas(loginReturn.getPhone(), loginReturn.getToken(), loginReturn.getId(), loginReturn.getUser_name());
                    }else{
                        mView.onError(loginReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    /**
     * 判断是否安装微信
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Walks every installed package and returns true at the first one named com.tencent.mm; a
        // null list or no match returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取首页广告数据接口
     */
    public void getHomeAdData() {
        // Stream errors and non-success results use the plural getQuestErrors and getTokenErrors
        // callbacks, while an exception during setup goes to the singular getQuestError.
        try {
            addSubscription(mApiService.getIndexADData(), new Subscriber<HomeDataAdReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestErrors(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataAdReturn homeDataReturn) {
                    int result = homeDataReturn.getResult();
                    // Result 1 passes the ad list with the conf flag, phone, icon, resident flag,
                    // province and city to getAd.
                    if (result == 1) {
                        mView.getAd(homeDataReturn.getAd(),
                                homeDataReturn.isConf(),
                                homeDataReturn.getPhone(),
                                homeDataReturn.getIcon(),
                                homeDataReturn.isIs_resident(),
                                homeDataReturn.getProvince(),
                                homeDataReturn.getCity());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenErrors();
                    } else {
                        mView.getQuestErrors(homeDataReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    /**
     * 获取首页数据
     */
    public void getHomeData() {
        // As in getHomeAdData, a setup exception reports through getQuestError, while the
        // subscriber uses the plural callbacks.
        try {
            addSubscription(mApiService.getIndexData2(), new Subscriber<HomeDataReturn2>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestErrors(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn2 homeDataReturn) {
                    int result = homeDataReturn.getResult();
                    // Result 1 hands seven sections (hospital, business, anchor, entertainment,
                    // consultant, cheap and cheap_project) to getHomeData2. Result 2 or 3 calls
                    // getTokenErrors, and anything else calls getQuestErrors.
                    if (result == 1) {
                        mView.getHomeData2(homeDataReturn.getHospital(),
                                homeDataReturn.getBusiness(),
                                homeDataReturn.getAnchor(),
                                homeDataReturn.getEntertainment(),
                                homeDataReturn.getConsultant(),
                                homeDataReturn.getCheap(),
                                homeDataReturn.getCheap_project());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenErrors();
                    } else {
                        mView.getQuestErrors(homeDataReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

}
