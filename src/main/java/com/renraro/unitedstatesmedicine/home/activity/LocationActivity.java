/*
 * Shows one location on a 2D AMap map view and lets the user hand the address to a map app picked
 * from a dialog. actionStart puts the address, latitude and longitude into the intent, and
 * initView reads them back under the same keys. If neither coordinate is "0.00", the presenter
 * places the map at them; otherwise a toast is shown and the screen closes 1.5 seconds later.
 * Tapping tv_go opens a picker built from ActiivtyUtils.getMapTypes, and each choice calls a
 * presenter method with the address. The lifecycle overrides forward each callback to the MapView.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;

import com.amap.api.maps2d.MapView;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.myview.ActiivtyUtils;
import com.renraro.unitedstatesmedicine.home.myview.ShareLocationDialog;
import com.renraro.unitedstatesmedicine.home.presenter.LocationPresenter;
import com.renraro.unitedstatesmedicine.home.view.ILocationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置详情界面
 */
public class LocationActivity extends BaseActivity<LocationPresenter> implements ILocationView {


    private MapView map_view;
    private String address;
    /**
     * "0.00" is the value initView compares against to decide that no usable position was passed
     * in.
     */
    private String lat = "0.00";
    private String lng = "0.00";
    private ShareLocationDialog dialog;
    /**
     * Raw list filled once in initView; share() opens the picker only when it is non-null and
     * non-empty.
     */
    private List mapTypes = new ArrayList<>();

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_location_layout;
    }

    /**
     * The three extra keys must match the getStringExtra calls in initView, or those reads return
     * null.
     */
    public static void actionStart(Context context, String address, String lat, String lng) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("channelCode", address);
        intent.putExtra("channelCode2", lat);
        intent.putExtra("channelCode3", lng);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("位置详情", 0, 0, 0, View.GONE, null, null);
        address = getIntent().getStringExtra("channelCode");
        lat = getIntent().getStringExtra("channelCode2");
        lng = getIntent().getStringExtra("channelCode3");
        map_view = (MapView) findViewById(R.id.map_view);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        map_view.onCreate(savedInstanceState);
        mapTypes = ActiivtyUtils.getMapTypes(this);
        // Both coordinates must differ from "0.00". For example, lat "31.2" with lng "0.00" takes
        // the failure branch.
        if (!"0.00".equals(lat) && !"0.00".equals(lng)) {
            mPresenter.setMap(lat, lng, map_view, this);
        } else {
            showToasts(this, "位置获取失败");
            // The delay lets the toast be seen before the activity closes itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        }


    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    public void share() {

        if (mapTypes != null && mapTypes.size() > 0) {
            // The dialog is kept in a field so itemsOnClick can dismiss it before acting on the
            // choice.
            dialog = new ShareLocationDialog.Builder(this).create(itemsOnClick, (ArrayList) mapTypes);
            dialog.show();
        } else {
            showToasts(this, "没找到相关地图软件");
        }

    }

    /**
     * The picker is dismissed before dispatch, so it never stays open over the app being launched.
     * Every branch passes address, not the coordinates, to the presenter.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.pengyouquan://高德地图
                    mPresenter.getToGaoDe(LocationActivity.this, address);
                    break;
                case R.id.weixinghaoyou://百度地图
                    mPresenter.getToBaidu(LocationActivity.this, address);
                    break;
                // This id sends the address to getToBneJi; ids not listed fall through to default
                // and do nothing.
                case R.id.qqkongjian:
                    mPresenter.getToBneJi(LocationActivity.this, address);
                    break;
                case R.id.qqhaoyou://腾讯地图
                    mPresenter.getToTengXun(LocationActivity.this, address);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        map_view.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        map_view.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        map_view.onResume();
    }

    /**
     * Both onSaveInstanceState overloads pass outState to the map view, so map state is saved
     * whichever one the system calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        map_view.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        map_view.onSaveInstanceState(outState);
    }
}
