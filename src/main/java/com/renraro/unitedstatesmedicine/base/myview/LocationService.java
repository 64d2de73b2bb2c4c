/*
 * Started service that runs AMap location updates in high-accuracy mode once a minute. It writes
 * each successful fix to SettingDao as "latitude,longitude", for example "39.9,116.4". The client
 * is created on the first onStartCommand, and onDestroy stops and releases it.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;

/**
 * 后台定位：定位成功后保存经纬度（"纬度,经度"），供距离计算和视频连线使用
 */
public class LocationService extends Service {
    private AMapLocationClient mLocationClient;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands find the client in place and change nothing.
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setInterval(60 * 1000);
                mLocationClient.setLocationOption(option);
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // Only error code 0 is stored; any other callback leaves the last saved
                        // position as it was.
                        if (location != null && location.getErrorCode() == 0) {
                            SettingDao.setLatLng(location.getLatitude() + "," + location.getLongitude());
                        }
                    }
                });
                mLocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // START_NOT_STICKY: if the system kills the service, it is not restarted until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
