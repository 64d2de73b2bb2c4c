/*
 * View callbacks that deliver search result beans, report attention and attention-cancel results,
 * and report token or request errors.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.SearchShowBean;

import java.util.ArrayList;

public interface IShowSearchView {
    void getQuestError(String s);

    void getTokenError();

    void getDetail(ArrayList<SearchShowBean> data);

    void getAttentionSucc(boolean is);

    void getAttentionCancelSucc(boolean is);
}
