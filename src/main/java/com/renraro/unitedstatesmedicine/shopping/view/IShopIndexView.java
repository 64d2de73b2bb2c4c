/*
 * Shop page callbacks: a goods list with its is_distribute flag or a single goods bean, follow
 * state, follow and unfollow success, request errors and token failure.
 */
package com.renraro.unitedstatesmedicine.shopping.view;

import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;

import java.util.ArrayList;

/**
 * 说明：商铺主页
 */
public interface IShopIndexView {

    void getList(ArrayList<GoodsIndexListBean> tBeans, boolean is_distribute);

    void getQuestError(String msg);

    void getAttention(boolean isAttention);

    void getAttentionSucc(boolean isSucc);

    void getAttentionCancelSucc(boolean isSucc);
    void getTokenError();

    void getList2(GoodsIndexListBean tBeans);
}
