// Stand-in for AMap's 2D MapView. Maven Central serves com.amap.api:map2d 6.0.0, but it downloads its map tiles
// from AMap's servers (*.is.autonavi.com), which this machine may not contact. This view draws no tiles: a plain
// background with the markers placed around the camera's centre (Web Mercator, 256 px tiles).
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE4));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double scale = 256 * Math.pow(2, map.zoom);
        double cx = x(map.target, scale);
        double cy = y(map.target, scale);
        for (Marker marker : map.markers) {
            MarkerOptions o = marker.getOptions();
            if (o.getPosition() == null || o.getIcon() == null || o.getIcon().getBitmap() == null) {
                continue;
            }
            Bitmap icon = o.getIcon().getBitmap();
            float px = (float) (getWidth() / 2.0 + x(o.getPosition(), scale) - cx) - o.getAnchorU() * icon.getWidth();
            float py = (float) (getHeight() / 2.0 + y(o.getPosition(), scale) - cy) - o.getAnchorV() * icon.getHeight();
            canvas.drawBitmap(icon, px, py, null);
        }
    }

    private static double x(LatLng p, double scale) {
        return (p.longitude + 180) / 360 * scale;
    }

    private static double y(LatLng p, double scale) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale;
    }
}
