/*
 * View callbacks for a goods settlement screen. They deliver a list of detail records and an
 * address, report whether adding the order succeeded, and pass a recharge request bean to the
 * getWxPay_param step. Token and request errors come through their own callbacks.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyAddressReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyDetailReturn;

import java.util.ArrayList;

public interface IGoodsSettleView {

    void getTokenError();

    void getQuestError(String msg);

    void getDetail(ArrayList<GoodsBuyDetailReturn> data);

    void getAddress(GoodsBuyAddressReturn data);


    void getOrderAddSucc(boolean isTrue);

    void getWxPay_param(RechargerQuestBean data);

}
