/*
 * Passes the activity and callback unchanged to the parent MyHandle in the mine.utils package.
 */
package com.jaldabex.mycommonlibrary.view;

import android.app.Activity;

/**
 * 弱引用持有 Activity 的 Handler（实现见 mine.utils.MyHandle）
 */
public class MyHandle extends com.renraro.unitedstatesmedicine.mine.utils.MyHandle {

    public MyHandle(Activity activity, MyHandleCallBack myHandleCallBack) {
        super(activity, myHandleCallBack);
    }
}
