package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.LogisticsData;
import com.renraro.unitedstatesmedicine.mine.bean.OrderDetailBean;

import java.util.ArrayList;

/**
 * 订单物流
 */

public interface IBillManagerView {
    /**
     * 物流list
     *
     * @param list
     */
    public void getList(ArrayList<LogisticsData> list);

    /**
     * 订单详情
     *
     * @param orderDetailBean
     */
    public void getDetail(OrderDetailBean orderDetailBean);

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
