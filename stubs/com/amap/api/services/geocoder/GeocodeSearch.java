// Stand-in for AMap search's GeocodeSearch. Maven Central serves com.amap.api:search (6.9.2 loads under Robolectric),
// but it asks AMap's web service (restapi.amap.com), which this machine may not contact. Here a lookup answers as
// the SDK does without a network: code 1804 and no result.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

    private static final int NETWORK_UNAVAILABLE = 1804;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGeocodeSearched(null, NETWORK_UNAVAILABLE);
            }
        });
    }
}
