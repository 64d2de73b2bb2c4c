/*
 * Callbacks for a menses detail screen. It receives the entry list and success flags for starting,
 * adding and notes, and for cancelling them. It also receives the day values today, now, prev,
 * next and start.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;

import java.util.ArrayList;

public interface IMenseDetailView {
    void getTokenError();

    void getQuestError(String name);

    void getMensesList(ArrayList<MensesDetailBean> list);

    void getMensesOver(boolean b);

    void getMensesStartSucc(boolean b);

    void getMensesStartCancelSucc(boolean b);

    void getMensesAddSucc(boolean b);

    void getMensesAddCancelSucc(boolean b);

    void getMensesAddNoteSucc(boolean b);

    /**
     * today is a long, while now, prev and next arrive as strings and start as an int.
     */
    void getToday(long today);

    void getNow(String now);

    void getPrev(String prev);

    void getNext(String next);

    void getStart(int start);
}
