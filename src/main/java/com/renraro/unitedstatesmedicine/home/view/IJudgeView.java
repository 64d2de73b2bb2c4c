/*
 * Delivers a judgement list and reports state, favor, favor-cancel and comment-delete outcomes as
 * booleans, besides the shared errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;

import java.util.ArrayList;

public interface IJudgeView {
    void getList(ArrayList<JudgeBean> list);

    void getTokenError();

    void getQuestError(String name);

    void getState(boolean b);

    void getFavorSucc(boolean b);

    void getFavorCancelSucc(boolean b);

    void getCommentDelete(boolean b);
}
