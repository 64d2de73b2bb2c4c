/*
 * Receives a list of LogisticsData entries, an error message, or a login-token error.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.LogisticsData;

import java.util.ArrayList;

public interface ILogistisView {
    /**
     * 物流list
     *
     * @param list
     */
    public void getList(ArrayList<LogisticsData> list);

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
