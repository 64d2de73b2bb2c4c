package com.renraro.unitedstatesmedicine.wxapi;

import com.renraro.unitedstatesmedicine.base.bean.PayEvent;
import com.renraro.unitedstatesmedicine.base.bean.PayEvent2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页：把支付结果（errCode 为 0 即成功）发给等待支付结果的页面（PayEvent、PayEvent2）
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // PayEvent2 goes first: the repay screen opens its success screen on PayEvent, last, so it is the one on top
            EventBus.getDefault().post(new PayEvent2().setSuccess(success));
            EventBus.getDefault().post(new PayEvent().setSuccess(success));
        }
        finish();
    }
}
