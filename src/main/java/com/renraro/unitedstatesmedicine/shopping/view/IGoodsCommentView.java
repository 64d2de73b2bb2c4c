/*
 * Goods-comment screen callbacks: two picture strings or a picture error, a success flag with a
 * code, the comment list, request errors and token failure.
 */
package com.renraro.unitedstatesmedicine.shopping.view;

import com.renraro.unitedstatesmedicine.mine.bean.GoodsCommentBean;

import java.util.ArrayList;

/**
 * 说明：商品评论
 */
public interface IGoodsCommentView {
    void getPic1(String pic1, String pic2);

    void getPicError(String msg);

    void getSuccess(boolean succ, int code);

    void getQuestError(String msg);

    void getTokenError();


    void getList(ArrayList<GoodsCommentBean> goodsCommentBeans);
}
