/*
 * Binds BasePresenter to an ISplashView and adds no behavior of its own.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import com.renraro.unitedstatesmedicine.base.view.ISplashView;

public class SplashPresenter extends BasePresenter<ISplashView> {

    public SplashPresenter(ISplashView view) {
        super(view);
    }

}
