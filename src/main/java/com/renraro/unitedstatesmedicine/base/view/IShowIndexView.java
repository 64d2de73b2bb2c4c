/*
 * Callbacks for a show index screen: detail data and lists, deletion, follow results, counters and
 * category lists, plus token and request errors.
 */
package com.renraro.unitedstatesmedicine.base.view;

import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexBean2;

import java.util.ArrayList;

public interface IShowIndexView {

    void getTokenError();

    void getQuestError(String errMsg);

    void getDelete(boolean isDel);

    /**
     * Passes the detail bean together with the colect, attention and share counts and the guanzhu
     * and shoucang flags.
     */
    void getDetailIndex(ShowIndexBean data, long colect, long attention, long share, boolean guanzhu, boolean shoucang);

    void getDetailList(ArrayList<ShowIndexBean2> list, String likeNum);

    void getAttentionSucc(boolean isGuanzhu);

    void getAttentionCancelSucc(boolean cancelFollowDoctor);

    /**
     * Four counters in a fixed order: fans, topics, followed users, followed topics; callers must
     * keep that order.
     */
    void getNummber(long fansCount, long topicCount, long followUserCount, long followTopicCount);

    void getShowClassic(ArrayList<SearchBuyerBean> list);
}
