/*
 * View callbacks that deliver a list of fan beans, report token or request errors, and return
 * boolean results for attention and attention-cancel requests.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.FanBean;

import java.util.ArrayList;

public interface IFansView {

    void getTokenError();


    void getQuestError(String s);


    void getDetail(ArrayList<FanBean> data);


    void getAttentionSucc(boolean is);

    void getAttentionCancelSucc(boolean is);
}
