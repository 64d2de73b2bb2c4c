/*
 * Callback that hands over one article bean together with the adapter row holder showing it.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;

public interface IArticalEvent {
        void getArtrical(ShowAriticleBean data, BaseViewHolder vh);
}
