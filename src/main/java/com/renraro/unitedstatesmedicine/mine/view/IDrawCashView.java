package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;
import com.renraro.unitedstatesmedicine.mine.bean.BankWxBean;

import java.util.ArrayList;

/**
 * Withdrawal view. getList receives the bank cards plus two BankWxBean values. getMoney receives
 * remain as a string but amount as a double.
 */
public interface IDrawCashView {
    /**
     * 结果
     *
     * @param msg
     */
    public void applySucc(String msg);

    /**
     * 银行卡
     *
     * @param list
     * @param wxBean
     */
    public void getList(ArrayList<BankListBean> list, BankWxBean wxBean, BankWxBean aliBean);

    /**
     * 可提现金额
     *
     * @param amount
     */
    public void getMoney(String remain, double amount, String type, String aliPayPic);

    /**
     * 错误
     *
     * @param msg
     */
    public void getQuestError(String msg);

    /**
     * 登录错误
     */
    public void getTokenError();
}
