/*
 * View callbacks for an article list: the article beans, boolean favor and favor-cancel results, a
 * subscription flag, and token or request errors.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;

import java.util.ArrayList;

public interface IShowAriticleView {
    void getTokenError();
    void getQuestError(String msg);
    void getShowClassic(ArrayList<ShowAriticleBean> data);


    void getFavorSucc(boolean a);

    void getFavorCancelSucc(boolean a);
    void getIsSub(boolean a);
}
