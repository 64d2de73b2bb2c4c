package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;

import java.util.ArrayList;

/**
 * 账单view
 */

public interface IBillFragmentView {
    /**
     * 账单
     *
     * @param list
     */
    public void getList(ArrayList<BillOrderListBean> list);

    /**
     * 支付信息
     *
     * @param bean
     */
    public void getPay(RechargerQuestBean bean);

    /**
     * 订单操作结果
     *
     * @param position
     * @param flag
     */
    public void getOrderOpera(int position, boolean flag);

    /**
     * 错误
     *
     * @param msg
     */
    public void getQuestError(String msg);

    /**
     * 错误
     */
    public void getTokenError();

}
