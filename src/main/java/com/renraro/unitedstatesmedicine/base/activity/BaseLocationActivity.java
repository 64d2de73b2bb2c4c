/*
 * Gets a single device position from the AMap location client and passes it to location(lng, lat,
 * city) for subclasses to use. startLocation builds the client and its options only when
 * needLocation is true, then clickPermission asks for location and storage permissions. The client
 * is started only after a grant, either from the RxPermissions result or from
 * onRequestPermissionsResult under request code 111. The shared listener keeps the latest
 * coordinates in lng, lat and city and saves "lat,lng" through SettingDao. onDestroy and
 * destoryLocation both release the client and null it, after which a later grant starts nothing.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.base.view.IActivityLocation;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 定位基类。
 */

public abstract class BaseLocationActivity<T extends BasePresenter> extends BaseActivity implements IActivityLocation {
    /**
     * Built in initView by the subclass's createPresenter, so it is null until initView has run.
     */
    public T mPresenter;
    /**
     * Read only by startLocation; while it is false, which is the default, startLocation returns
     * without building a client, so setNeedLocation(true) must be called first.
     */
    public boolean needLocation;

    public void setNeedLocation(boolean needLocation) {
        this.needLocation = needLocation;
    }
    public void setNotMustLocation(boolean notMustLocation) {
        this.notMustLocation = notMustLocation;
    }

    public boolean notMustLocation;
    @Override
    protected abstract T createPresenter();
    private final static String TAG = "BaseLocationActivity";
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] paArray, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,paArray,grantResults);

        switch (requestCode) {
            case 111:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    break;
                }
                // grantResults[0] belongs to ACCESS_FINE_LOCATION, the first entry in both
                // code-111 requests, so that grant alone decides whether locating starts.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限回调成功去启动定位
                    if(mLocationClient != null){
                        mLocationClient.startLocation();
                    }
                }else{
                    // A denial that can still be shown asks again with the same code, so the result returns to this case.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept as text so they can be joined and passed on directly; they stay "0.0" until the first
     * non-null fix and keep the last fix when a later callback delivers null.
     */
    public String lng = "0.0";//经度
    public String lat = "0.0";//纬度
    public String city = "";
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                lng = String.valueOf(aMapLocation.getLongitude());
                lat = String.valueOf(aMapLocation.getLatitude());
                // Stored latitude first: latitude 31.2 and longitude 121.5 give "31.2,121.5",
                // while location() receives longitude first.
                SettingDao.setLatLng(lat+","+lng);
                city = aMapLocation.getCity();
                location(lng, lat,city);
            } else {
                // A null fix reports three empty strings but leaves lng, lat and city at their
                // previous values.
                location("", "","");
            }

        }
    };
    public AMapLocationClientOption mLocationOption = null;



    /**
     * The listener and options must be set before clickPermission, because the permission
     * callbacks only check that mLocationClient is non-null before starting it.
     */
    public void startLocation() {
        if(!needLocation){
            return;
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //申请权限，授权后启动定位
        clickPermission();
    }

    @SuppressLint("CheckResult")
    private void clickPermission(){
        RxPermissions rxPermissions = new RxPermissions(this);
        // With several permissions, request emits one Boolean that is true only when all four are
        // granted; a single refusal leads to the explicit code-111 request below.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        if(result) {
                            if(mLocationClient != null){
                                mLocationClient.startLocation();
                            }
                        }else{
                            // The answer to this request arrives in onRequestPermissionsResult,
                            // which starts the client when fine location is granted.
                            ActivityCompat.requestPermissions(BaseLocationActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("BaseLocationActivity", "{accept}");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("BaseLocationActivity", "{run}");
                    }
                });

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the client and drops the reference, so the permission callbacks find null and do
        // not start it after destruction.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }


    /**
     * Performs the same release as onDestroy for callers that want to stop locating earlier; a
     * second call finds a null client and does nothing.
     */
    public void destoryLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    @Override
    public void location(String lng, String lat,String city) {
        Log.e("zlt-------"+"location",lng+"==="+lat+"==="+city);
    }
}
