/*
 * View callbacks that deliver a name string, a YmdProjectBean list and a boolean apply outcome, or
 * report request and token errors.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;

import java.util.ArrayList;

public interface IymdIndexChhooseView {
    void getName(String s);
    void getUserTeam(ArrayList<YmdProjectBean> bean);
    void getQuestError(String mag);
    void getApplay(boolean b);
    void getTokenError();
}
