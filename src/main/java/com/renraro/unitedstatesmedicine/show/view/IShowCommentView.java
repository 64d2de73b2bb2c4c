/*
 * View callbacks for comments: a list of address beans with a long total count, add and delete
 * results, and errors.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.AddressBean;

import java.util.ArrayList;

public interface IShowCommentView {
    void getShowComment(ArrayList<AddressBean> data, long sumCommet);

    void getCommentAdd(boolean is);

    void getCommentDelete(boolean is);

    void getTokenError();

    void getQuestError(String s);
}
