package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.AddressAddBean;
import com.renraro.unitedstatesmedicine.mine.bean.AddressUpdateBena;

import java.util.ArrayList;

/**
 * 地址1
 */

public interface IAddresEditView  {
    /**
     * 获取地址
     * @param updateBena
     */
    public void getAddress(AddressUpdateBena updateBena);

    /**
     * 获取地址
     * @param list
     */
    public void getProvince(ArrayList<AddressAddBean> list);

    /**
     * 获取地址
     * @param list
     */
    public void getCity(ArrayList<AddressAddBean> list);

    /**
     * 获取地址
     * @param list
     */
    public void getArea(ArrayList<AddressAddBean> list);

    /**
     * 地址添加结果
     * @param flag
     */
    public void addAddressSuc(boolean flag);

    /**
     * 是否登录
     */
    public void onLogin();
    /**
     * 错误
     * @param msg
     */
    public void error(String msg);
    /**
     * 错误
     * @param msg
     */
    public void error(int msg);
}
