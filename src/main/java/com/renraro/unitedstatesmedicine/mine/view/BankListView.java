package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;

import java.util.ArrayList;

/**
 * View for the bank card list. Token errors are reported apart from other request errors.
 */
public interface BankListView {
    /**
     * 获取银行卡列表
     * @param list
     */
    public void getList(ArrayList<BankListBean> list);
    /**
     * 设为默认
     *
     * @param code
     */
    public void setDefault(String code);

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
