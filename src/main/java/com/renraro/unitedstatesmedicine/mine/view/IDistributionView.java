package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeBean;

/**
 * getQrCode and getDitribute have the same signatures as the methods in IAccountView.
 */
public interface IDistributionView {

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
     * 错误
     * @param msg
     */
    public void getQuestError(String msg);

    /**
     * 登录错误
     */
    public void getTokenError();
}
