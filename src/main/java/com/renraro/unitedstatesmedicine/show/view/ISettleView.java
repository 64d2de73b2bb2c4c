/*
 * View callbacks for a settlement screen. They carry detail records, an address, an order-add
 * result, an order message pair and recharge request beans, along with three separate error paths.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyAddressReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyDetailReturn;

import java.util.ArrayList;

public interface ISettleView {


    void getError(String msg);

    void getTokenError();

    void getQuestError(String msg);

    /**
     * Unlike IGoodsSettleView's detail callback, this one also passes a total as a double next to
     * the records.
     */
    void getDetail(ArrayList<GoodsBuyDetailReturn> data, double total);

    void getAddress(GoodsBuyAddressReturn data);


    void getOrderAddSucc(boolean isTrue);

    void getOrderSms(String i, String data);

    void getWxPay_param(RechargerQuestBean data);


    void getOrderList(RechargerQuestBean data);
}
