package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;

import java.util.ArrayList;

/**
 * Appointment list view. getDeleteSucc returns the row position together with the result; getOver
 * and getPay carry no position.
 */
public interface IMineOppoView {
    /**
     * 支付信息
     *
     * @param bean
     */
    public void getPay(RechargerQuestBean bean);

    /**
     * 获取预约
     *
     * @param list
     */
    public void getUserAppo(ArrayList<OppoListBean> list);

    /**
     * 删除结果
     *
     * @param flag
     * @param position
     */
    public void getDeleteSucc(boolean flag, int position);

    /**
     * 预约结果
     *
     * @param flag
     */
    public void getOver(boolean flag);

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
