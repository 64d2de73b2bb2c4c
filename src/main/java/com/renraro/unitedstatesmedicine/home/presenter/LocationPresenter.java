/*
 * Shows one location on an AMap 2D map and hands that location to external map apps. setMap must
 * run first: it takes the AMap from the MapView on first use, parses the given latitude and
 * longitude into lat and lng, drops a marker and zooms the camera to level 18. GeocodeSearch can
 * then resolve an address asynchronously; onGeocodeSearched overwrites lat and lng with the first
 * match and moves the marker and camera there. The four getTo methods read the current lat and
 * lng, so they open whichever point was set last; Baidu, Tencent and AMap open only when their
 * package is installed, otherwise a toast is shown.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.LocationActivity;
import com.renraro.unitedstatesmedicine.home.myview.ActiivtyUtils;
import com.renraro.unitedstatesmedicine.home.myview.AppQQMapUtil;
import com.renraro.unitedstatesmedicine.home.view.ILocationView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.net.URISyntaxException;

public class LocationPresenter extends BasePresenter<ILocationView> implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Taken once from the first MapView passed to setMap and reused afterwards, even if a later
     * call passes a different MapView.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    private Activity activity;
    /**
     * The pin currently on the map; a geocode result removes it before adding its replacement.
     */
    private Marker locationMarker;
    private GeocodeSearch geocodeSearch;
    /**
     * Current target coordinates in degrees, shared by the map and every external-map launcher;
     * 0.0 until setMap or a geocode result sets them.
     */
    private double lat;
    private double lng;
    private MapView mapView;

    public LocationPresenter(ILocationView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * @Description: 设置地图
     */
    public void setMap(String latitudetxt, String longitudetxt, MapView mapView, Context context) {

        this.mapView = mapView;
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
        }

        // Double.parseDouble throws NumberFormatException for non-numeric text, before any marker
        // is added or the camera moves.
        lat = Double.parseDouble(latitudetxt);
        lng = Double.parseDouble(longitudetxt);

        // Anchor (0.5, 1.0) places the bottom centre of the pin image on the coordinate, so the
        // pin's tip marks the point.
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.poi_marker_1)))
                .position(new LatLng(lat, lng)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 18));
    }

    /**
     * @Description:地址转经纬度
     */
    public void GeocodeSearch(String address, Context context) {
        // A new search object is created per call, and the address is given as both the place name
        // and the city argument of the query.
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(address, address);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * @Description: 地址转经纬度
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Results are handled only when the status equals 1000; any other status, or an empty
        // address list, leaves the map and coordinates unchanged.
        if (1000 == i) {
            if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().size() <= 0) {
                return;
            }

            // Only the first candidate is used; any further matches are ignored.
            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            LatLonPoint latLonPoint = address.getLatLonPoint();
            lat = latLonPoint.getLatitude();
            lng = latLonPoint.getLongitude();
            // Removing the old pin keeps a single marker on screen; adding the new one relies on
            // aMap having been set by setMap.
            if (locationMarker != null) {
                locationMarker.remove();
            }
            locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.poi_marker_1)))
                    .position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 18));
        }

    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * @Description: 去百度地图
     */
    public void getToBaidu(LocationActivity activity, String cityname) {
        if (ActiivtyUtils.isAvilible(this.activity, "com.baidu.BaiduMap")) {
            try {
                // Builds a Baidu intent URI placing a marker at lat,lng with the URL-encoded city
                // name as its title; if the URI cannot be parsed the stack trace is printed and
                // nothing opens.
                Intent intent = Intent.getIntent("intent://map/marker?location=" + lat + "," + lng + "&title=" + Uri.encode(cityname) + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                this.activity.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {//没有安装
            ToastUtil.showToast(this.activity, "未安装百度地图");
        }
    }

    /**
     * @Description: 去腾讯
     */
    public void getToTengXun(LocationActivity activity, String cityname) {
        if (ActiivtyUtils.isAvilible(this.activity, "com.tencent.map")) {
            // Requests driving mode with the target given as one "lat,lng" string, the city name,
            // and the app name from resources; the remaining arguments are passed as null.
            AppQQMapUtil.invokeNavi(this.activity, "drive", null, null, null, cityname, lat + "," + lng, null,
                    this.activity.getResources().getString(R.string.app_name));
        } else {
            Toast.makeText(this.activity, "尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @Description: 去谷歌
     */
    public void getToBneJi(LocationActivity activity, String cityname) {
        // Unlike the other launchers there is no installed-package check: the Google map URL with
        // the coordinates as its query is opened by whatever app handles it.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + lat + "," + lng));
        this.activity.startActivity(i);
    }


    /**
     * @Description: 去高德
     */
    public void getToGaoDe(LocationActivity activity, String cityname) {
        //调用高德地图
        if (ActiivtyUtils.isAvilible(this.activity, "com.autonavi.minimap")) {
            StringBuilder stringBuffer = new StringBuilder();
            String endPoiName = "老司机代驾";
            // sourceApplication is a fixed label, poiname carries the URL-encoded city name, and
            // dev=0 is passed through unchanged.
            stringBuffer.append("androidamap://viewMap?sourceApplication=" + endPoiName);
            stringBuffer.append("&poiname=" + Uri.encode(cityname));
            stringBuffer.append("&lat=" + lat);
            stringBuffer.append("&lon=" + lng);
            stringBuffer.append("&dev=0");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            // Pinning the package sends the intent only to AMap, so no chooser appears and no
            // other app receives it.
            intent.setPackage("com.autonavi.minimap");
            this.activity.startActivity(intent);
        } else {
            ToastUtil.showToast(this.activity, "未安装高德地图");
        }
    }


}
