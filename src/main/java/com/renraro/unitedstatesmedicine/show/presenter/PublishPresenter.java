/*
 * Presenter for a publish screen: its constructor keeps the Activity and fixes a capture
 * configuration, and it has no request methods of its own.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.base.recorder.configuration.CaptureConfiguration;
import com.renraro.unitedstatesmedicine.base.recorder.configuration.PredefinedCaptureConfigurations;
import com.renraro.unitedstatesmedicine.show.view.IPublishView;

/**
 * APP控制类
 */
public class PublishPresenter extends BasePresenter<IPublishView> {

    private Activity activity;
    private CaptureConfiguration configuration;


    public PublishPresenter(IPublishView view, Activity activity) {
        super(view);
        this.activity = activity;

        // Built from the 1440p resolution and HIGH quality presets, plus the values 30 and 1024
        // and two true flags passed as given.
        configuration = new CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_1440P,
                PredefinedCaptureConfigurations.CaptureQuality.HIGH, 30, 1024,
                true, true);
    }
}
