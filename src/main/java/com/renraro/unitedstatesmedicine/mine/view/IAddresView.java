package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;

import java.util.List;

/**
 * 地址1
 */

public interface IAddresView {
    /**
     * 地址list
     *
     * @param list
     */
    public void getAddressList(List<UserAddressListBean> list);

    /**
     * 是否登录
     */
    public void onUnLogin(boolean flag);

    /**
     * 删除地址Item
     */
    public void onDelete(boolean flag);

    /**
     * @param msg
     */
    public void onError(String msg);

    /**
     * 是否设为默认成功
     */
    public void onDefaults(boolean flag);
}
