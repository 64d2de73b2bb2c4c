/*
 * Callbacks for a cart screen: the goods list, success flags for setting a number and for
 * deleting, request errors and token failure.
 */
package com.renraro.unitedstatesmedicine.shopping.view;

import com.renraro.unitedstatesmedicine.shopping.bean.CartGoodsListBean;

import java.util.ArrayList;

public interface ICartView {

    void getList(ArrayList<CartGoodsListBean> tBeans);

    void getSetNumberSucc(boolean isSucc);

    void getDeleterSucc(boolean isSucc);

    void getQuestError( String msg);
    void getTokenError();
}
