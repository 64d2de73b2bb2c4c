package com.renraro.unitedstatesmedicine.shopping.view;

import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetaiBean;

import java.util.ArrayList;

public interface IGoodsDetailView {
    void getQuestError(String msg);
    void getTokenError();

    void getData(long commentCount, String mEvaluation);

    /**
     * Goods detail arrives in one call together with the collect state and a region list string.
     */
    void getGoodsDetail(GoodsDetaiBean bean, boolean isCollect, String regionlist);

    void getAddSucc(boolean isAdd, String msg);

    void getVideo_thumb(ArrayList<String> pis);
}
