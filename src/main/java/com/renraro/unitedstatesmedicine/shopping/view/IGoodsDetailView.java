package com.renraro.unitedstatesmedicine.shopping.view;

import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetaiBean;

import java.util.ArrayList;

public interface IGoodsDetailView {
    void getQuestError(String msg);
    void getTokenError();

    void getData(long size, String qq);

    /**
     * Goods detail arrives in one call together with the distribute flag and the content string.
     */
    void getGoodsDetail(GoodsDetaiBean bean, boolean is_distribute, String content);

    void getAddSucc(boolean isAdd, String size);

    void getVideo_thumb(ArrayList<String> video_urls);
}
