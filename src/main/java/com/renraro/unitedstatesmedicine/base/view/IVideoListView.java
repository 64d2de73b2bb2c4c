/*
 * Callbacks that deliver a loaded list of video beans, or an error message on failure.
 */
package com.renraro.unitedstatesmedicine.base.view;

import com.renraro.unitedstatesmedicine.show.bean.VideoListBean;

import java.util.ArrayList;

public interface IVideoListView {
    void getList(ArrayList<VideoListBean> data);

    void onError(String message);
}
