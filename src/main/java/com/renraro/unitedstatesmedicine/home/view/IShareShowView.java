/*
 * Receives a ShareArticleBean list with a long total, or a token error or request error.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.ShareArticleBean;

import java.util.ArrayList;

public interface IShareShowView {
    void getUserTeam(ArrayList<ShareArticleBean> list, long total);

    void getTokenError();

    void getQuestError(String name);
}
