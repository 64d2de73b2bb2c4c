/*
 * View callbacks for a diary screen. They deliver the diary, its detail bean and a comment list.
 * Boolean callbacks report favor, favor-cancel, comment-add and current favor state, and two more
 * report token and request errors.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.mine.bean.ShowDiaryDetailBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowCommentBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowDiaryBean;

import java.util.ArrayList;

public interface IShowDiaryView {
    void getQuestError(String error);
    void getTokenError();
    void getShowDiary(ShowDiaryBean data);
    void getShowDiaryDetail(ShowDiaryDetailBean data);
    void getShowCommentList(ArrayList<ShowCommentBean> data);
    void getFavorSucc(boolean is);
    void getFavorCancelSucc(boolean is);
    void getCommentAdd(boolean is);
    void getIsFavor(boolean is);
}
