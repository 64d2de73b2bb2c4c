/*
 * View callbacks for a video list: the video beans, favor and favor-cancel results, and three
 * error channels with string messages.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.VideoListBean;

import java.util.ArrayList;

public interface IVideoDetailView {


    void onError(String e);

    void getList(ArrayList<VideoListBean> data);

    void getTokenError();

    void getQuestError(String s);

    void getFavorSucc(boolean a);

    void getFavorCancelSucc(boolean a);
}
