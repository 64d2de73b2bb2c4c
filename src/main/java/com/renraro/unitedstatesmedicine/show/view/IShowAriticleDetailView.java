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

    void getIs_like(boolean i);


    void getShowArticleDetai2(ArrayList<ShowAriticleBean> data);

    void getShowArticleComment(ArrayList<ArticleCommentBean> data);

    void getFavorSucc(boolean a);

    void getFavorCancelSucc(boolean a);

    void getAddSucc(boolean a);

    /**
     * The id tells the implementer which item the delete result refers to.
     */
    void getDeleteSucc(boolean b, int id);

    /**
     * Several header values arrive in one call, so they are always set together.
     */
    void getData(double bili, String head, boolean is_author, String thumb_image);

    void getSucc2(boolean size);
}
