/*
 * Delivers comments as AddressBean2 items with a user id, plus add and delete results and the two
 * shared errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.show.bean.AddressBean2;

import java.util.ArrayList;

public interface IShowCommentView2 {
    void getShowComment(ArrayList<AddressBean2> list, long userId);

    void getTokenError();

    void getQuestError(String name);

    void getCommentAdd(boolean b);

    void getCommentDelete(boolean b);
}
