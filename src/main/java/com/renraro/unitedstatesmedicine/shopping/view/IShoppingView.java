package com.renraro.unitedstatesmedicine.shopping.view;

import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;

import java.util.ArrayList;

/**
 * 说明：商城接口
 */
public interface IShoppingView {

    /**
     * The list callback carries the is_distribute flag; header goods and ads arrive through their own
     * separate callbacks.
     */
    void getList(ArrayList<GoodsIndexListBean> tBeans, boolean is_distribute);

    void getheadList(ArrayList<GoodsIndexBean> tBeans);

    void getQuestError(String msg);


    void getAd(ArrayList<AdBean> adBeans);

    void getTokenError();
}
