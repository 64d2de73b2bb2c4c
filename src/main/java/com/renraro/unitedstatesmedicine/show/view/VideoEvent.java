/*
 * Callback that passes a video bean, the requested like state and the row holder that displays it.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.show.bean.VideoListBean;

public interface VideoEvent {

    void getLike(VideoListBean data, boolean isLike, BaseViewHolder vh);
}
