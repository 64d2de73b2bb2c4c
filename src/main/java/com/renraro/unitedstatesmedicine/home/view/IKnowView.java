/*
 * Receives a list of MenseArticleBean articles, or a token error or request error instead.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.MenseArticleBean;

import java.util.ArrayList;

public interface IKnowView {
    void getTokenError();

    void getQuestError(String name);

    void getStart(ArrayList<MenseArticleBean> list);
}
