/*
 * Asks for camera, storage-read and audio permissions, then either takes a photo through the
 * hosting fragment or launches video capture. clickPermission must run first, and setmethod picks
 * the path from the type argument only after the RxPermissions request reports a grant. The
 * CaptureConfiguration built in the constructor is reused for every video launch.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.base.recorder.VideoCaptureActivity;
import com.renraro.unitedstatesmedicine.base.recorder.VideoCaptureFragment;
import com.renraro.unitedstatesmedicine.base.recorder.configuration.CaptureConfiguration;
import com.renraro.unitedstatesmedicine.base.recorder.configuration.PredefinedCaptureConfigurations;
import com.renraro.unitedstatesmedicine.show.fragment.TakePictureFragment;
import com.renraro.unitedstatesmedicine.show.view.ITakePictureView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class TakePicturePresetner extends BasePresenter<ITakePictureView> {
    private Activity activity;
    private CaptureConfiguration configuration;
    private Fragment takePictureFragment;

    public TakePicturePresetner(ITakePictureView view, Activity activity, Fragment takePictureFragment) {
        super(view);
        this.activity = activity;
        this.takePictureFragment = takePictureFragment;
        this.configuration = new CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_1440P,
                PredefinedCaptureConfigurations.CaptureQuality.HIGH, 30, 1024, true, true);
    }

    public void clickPermission(int type) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean granted) throws Exception {
                                   // RxPermissions' request emits true only when all three
                                   // permissions are granted; a single denial yields false.
                                   if (granted) {
                                       setmethod(type);
                                   } else {
                                       // On denial the same three permissions are requested again
                                       // directly with request code 114; that result goes to the
                                       // activity's onRequestPermissionsResult, and this class
                                       // does not call setmethod from there.
                                       ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                                               Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 114);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               // Errors and completion of the permission stream are not acted on.
                               @Override
                               public void accept(Throwable e) throws Exception {
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * Type 1 takes a photo; every other value, including 0 or negatives, starts video capture.
     */
    private void setmethod(int type) {
        if (type == 1) {
            // The instanceof test also rejects null and any other fragment class, in which case a
            // type-1 request does nothing.
            if (takePictureFragment != null && takePictureFragment instanceof TakePictureFragment){
                ((TakePictureFragment) takePictureFragment).setPhoto();
            }
        } else {
            Intent intent = new Intent(activity, VideoCaptureActivity.class);
            // Sends the shared configuration and an empty output file name under these exact extra
            // keys.
            intent.putExtra("com.jmolsmobile.extracaptureconfiguration", configuration);
            intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
            // The activity's onActivityResult must check for VideoCaptureFragment.REQUEST_VIDEO to receive the recording.
            activity.startActivityForResult(intent, VideoCaptureFragment.REQUEST_VIDEO);
        }
    }

}
