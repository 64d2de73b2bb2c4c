package com.renraro.unitedstatesmedicine.shopping.view;

import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;

import java.util.ArrayList;

public interface ICatetoryView {
    void getQuestError(String msg);

    /**
     * The goods list callback carries the is_distribute flag; errors and token failures have their own
     * callbacks.
     */
    void getGoodsList(ArrayList<GoodsIndexListBean> tBeans, boolean is_distribute);
    void getTokenError();
}
