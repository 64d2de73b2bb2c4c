/*
 * Callbacks for main-screen results: a check bean, payment parameters, accept and refuse replies,
 * success, errors, and version-upgrade data.
 */
package com.renraro.unitedstatesmedicine.base.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.online.bean.CheckBean;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturnAndroid;

public interface IMainPresenter {
    void getMsg(CheckBean bean);

    //支付
    void getPay_parms(HomeConsultantPay bean);

    /**
     * Takes a recharge request bean, whereas getPay_parms takes a consultant payment bean.
     */
    void getPay_parm(RechargerQuestBean bean);

    void onError(String error);

    void refuse(boolean reply);

    void accep(boolean performed);

    /**
     * No-argument overload next to onError(String); implementers must supply both.
     */
    void onError();

    void getSucce(boolean performed);

    //      版本更新
    void upgrade(boolean getUpgrade, VersionReturnAndroid versionReturnAndroidBean);
}
