/*
 * View callbacks that deliver a GoodsIndexListBean list, report token or request errors, and
 * report the boolean outcome of the attention cancel call.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;

import java.util.ArrayList;

public interface IShopAttentionView {
    void getUserTeam(ArrayList<GoodsIndexListBean> bean);
    void getTokenError();
    void getQuestError(String msg);
    void getAttentionCancelSucc(boolean b);
}
