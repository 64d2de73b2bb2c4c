/*
 * View callbacks for an article detail screen. They deliver the article detail, a list of
 * thumbnail strings, a like flag, related articles and comments. They also report boolean outcomes
 * for favor, favor-cancel, add and delete requests.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.ArticleCommentBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleDetailoBean;

import java.util.ArrayList;

public interface IShowAriticleDetailView {

    void getTokenError();

    void getQuestError(String msg);

    void getShowArticleDetai(ShowAriticleDetailoBean data);

    void getVieo_thumb(ArrayList<String> data);

    void getIs_like(boolean is_like);


    /**
     * Carries a list of article beans, unlike the single detail bean passed to
     * getShowArticleDetai.
     */
    void getShowArticleDetai2(ArrayList<ShowAriticleBean> data);

    void getShowArticleComment(ArrayList<ArticleCommentBean> data);

    void getFavorSucc(boolean succ);

    void getFavorCancelSucc(boolean succ);

    void getAddSucc(boolean succ);

    /**
     * The position tells the implementer which item the delete result refers to.
     */
    void getDeleteSucc(boolean succ, int position);

    /**
     * Delivers several values in one call: an amount, a message, a subscription flag and a share
     * URL.
     */
    void getData(double money, String msg, boolean isSub, String shareUrl);

    void getSucc2(boolean succ);
}
