/*
 * Callbacks through which a presenter delivers account data to its screen: the amount bean, the
 * earnings list, a QR code image URL with an amount, withdrawal details with a flag and a string,
 * and a user bean. getQuestError carries message text for failures, and getTokenError signals a
 * login problem.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.UserAccountBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountListBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeBean;

import java.util.ArrayList;

public interface IAccountView {
    /**
     * 获取金额
     * @param bean
     */
    public void getAccount(UserAccountBean bean);
    /**
     * 收益
     * @param list
     */
    public void getAccountList(ArrayList<UserAccountListBean> list);

    /**
     * 获取图片
     * @param imgUrl
     */
    public void getQrCode(String imgUrl,long amount);

    /**
     * 获取提现信息
     * @param bean
     */
    public void getDitribute(UserDistributeBean bean, boolean flag,String data);

    /**
     * 获取提现
     * @param bean
     */
    public void getService(UserBean bean);

    /**
     * 错误
     * @param msg
     */
    public void getQuestError(String msg);

    /**
     * 登录错误
     */
    public void getTokenError();

}
