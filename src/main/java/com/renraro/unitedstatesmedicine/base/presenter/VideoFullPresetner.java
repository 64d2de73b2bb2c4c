/*
 * Binds BasePresenter to an IVideoFullView; it adds no requests or state of its own.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import com.renraro.unitedstatesmedicine.base.view.IVideoFullView;

public class VideoFullPresetner extends BasePresenter<IVideoFullView> {

    public VideoFullPresetner(IVideoFullView view) {
        super(view);
    }

}
