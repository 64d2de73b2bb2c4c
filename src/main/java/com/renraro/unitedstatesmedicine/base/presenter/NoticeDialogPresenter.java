/*
 * Runs an endlessly repeating shake animation on a view and makes two server calls whose outcomes
 * go to the view. The animator is kept in a field so cancel() can stop it, and cancel() reaches
 * only the animator from the latest start call. editLive reports through refuse and editLive2
 * through accep. Each reports true on result 1 and false on request error, while other results
 * send the server's info text to onError.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.view.INoticeDialogView;
import com.renraro.unitedstatesmedicine.show.bean.RemindReturn;

import rx.Subscriber;

public class NoticeDialogPresenter extends BasePresenter<INoticeDialogView> {

    public NoticeDialogPresenter(INoticeDialogView view) {
        super(view);
    }

    /**
     * This stays null until the first startShakeByPropertyAnim call with a non-null view; cancel()
     * checks for that.
     */
    private ObjectAnimator objectAnimator;
    /**
     * 属性动画实现晃动
     *
     * @param view         需要晃动的控件
     * @param peakScale    动画进行到0.25的时候View会被放大的倍数（保持View缩放前和缩放后为同一物体）
     * @param midScale     动画进行到0.5和0.75的时候View会被放大的倍数（保持View缩放前和缩放后为同一物体）
     * @param rotationDegree 摇动角度
     * @param duration     动画时长（单次摇动的时间）
     */
    public void startShakeByPropertyAnim(View view, float peakScale, float midScale, float rotationDegree, long duration) {
        // A null view returns before any animator is created and leaves the previously stored one
        // untouched.
        if (view == null) {
            return;
        }

//        挤压和拉伸性
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, peakScale),
                Keyframe.ofFloat(0.5f, midScale),
                Keyframe.ofFloat(0.75f, midScale),
                Keyframe.ofFloat(1f, 1f)
        );

        // Example: peakScale 1.2, midScale 1.1 and duration 1000 give scale 1.2 at 250 ms, 1.1
        // from 500 to 750 ms, and 1 again at 1000 ms; both axes share these keyframes, so the view
        // keeps its proportions.
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, peakScale),
                Keyframe.ofFloat(0.5f, midScale),
                Keyframe.ofFloat(0.75f, midScale),
                Keyframe.ofFloat(1f, 1f)
        );
//        反复旋转
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -rotationDegree),
                Keyframe.ofFloat(.2f, rotationDegree),
                Keyframe.ofFloat(.3f, -rotationDegree),
                Keyframe.ofFloat(.4f, rotationDegree),
                Keyframe.ofFloat(.5f, -rotationDegree),
                Keyframe.ofFloat(.6f, rotationDegree),
                Keyframe.ofFloat(.7f, -rotationDegree),
                Keyframe.ofFloat(.8f, rotationDegree),
                Keyframe.ofFloat(.9f, -rotationDegree),
                Keyframe.ofFloat(1f, 0)
        );
         // Rotation changes sign every tenth of the cycle, giving nine swings that start and end
         // at 0, and scale also ends at 1, so each repeat starts where the last one ended without
         // a jump.
         objectAnimator=ObjectAnimator.ofPropertyValuesHolder(view,
                pvhScaleX, pvhScaleY, pvhRotation);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);//设置动画的播放次数 -1代表一直重复
        objectAnimator.start();

    }

    public void cancel(){
        if (objectAnimator!=null){
            objectAnimator.cancel();
        }
    }


    public void editLive(String livemodifyid) {
        addSubscription(mApiService.editLive(livemodifyid), new Subscriber<RemindReturn>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.refuse(false);
            }

            @Override
            public void onNext(RemindReturn remindReturn) {
                if (remindReturn.getResult() == 1) {
                    mView.refuse(true);
                } else {
                    mView.onError(remindReturn.getInfo());
                }
            }
        });
    }

    /**
     * Handles the reply the same way as editLive, but calls editLive2 with live_id and reports
     * through accep.
     */
    public void editLive2(String live_id) {
        addSubscription(mApiService.editLive2(live_id), new Subscriber<RemindReturn>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.accep(false);
            }

            @Override
            public void onNext(RemindReturn remindReturn) {
                if (remindReturn.getResult() == 1) {
                    mView.accep(true);
                } else {
                    mView.onError(remindReturn.getInfo());
                }
            }
        });
    }


}
