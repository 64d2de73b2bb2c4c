// Stand-in for Baidu's OCR SDK entry point. The OCR service can't be reached from here: getting a token answers
// with an error, and there is no licence.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {

    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(283505, "OCR service unavailable: no access token"));
            }
        });
    }

    public String getLicense() {
        return null;
    }
}
