/*
 * Receives WeChat SDK callbacks. The intent that started or re-delivered this activity is handed
 * to the IWXAPI, which calls back onReq or onResp, and each of these finishes the screen. A
 * successful authorization answer posts its code on the default EventBus as a WxBean for whichever
 * screen subscribes; every other answer is dropped.
 */
package com.renraro.unitedstatesmedicine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renraro.unitedstatesmedicine.base.bean.WxBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权登录成功后把 code 交给登录页（WxBean），由登录页换取 access_token
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String APP_ID = Constants.APP_ID;
    public static final String APP_SCREET = "YOUR_WX_APP_SECRET";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument false turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads, and handleIntent then parses the new
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a sign-in answer with ERR_OK carries a usable code. Cancelled or denied sign-ins
        // post nothing, so the waiting screen gets no event.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxBean().setCode(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
