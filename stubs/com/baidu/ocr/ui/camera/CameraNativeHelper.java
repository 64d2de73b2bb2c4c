// Stand-in for Baidu OCR's CameraNativeHelper (native ID-card scanning): there is no native scanner here, so
// init reports an error.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallbacks {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallbacks callbacks) {
        callbacks.onError(12, new IllegalStateException("native scanner unavailable"));
    }

    // Nothing was started, so there is nothing to free.
    public static void release() {
    }
}
