package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListBean;

import java.util.ArrayList;

/**
 * History view that also handles city lookups: getCitys and getCitysData both take city lists, and
 * getCurrentCity takes a single name. Switch and delete results arrive only as booleans.
 */
public interface IHistoryView {

    /**
     * 成功
     * @param result
     */
    public void getSwitchSucc(boolean result);

    /**
     * @param list
     */
    public void getHistoryList(ArrayList<UserHistoryListBean> list);

    /**
     * 获取城市列表
     *
     * @param list
     */
    public void getCitys(ArrayList<CityDataBean> list);

    /**
     * 获取城市列表
     *
     * @param list
     */
    public void getCitysData(ArrayList<CityDataBean> list);
    /**
     * 获取城市
     * @param currentCity
     */
    public void getCurrentCity(String currentCity);




    /**
     * 成功
     * @param result
     */
    public void getDeleteSucc(boolean result);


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
