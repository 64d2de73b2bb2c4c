/*
 * Builds the list of map choices for navigation. Each installed map app is checked by package name
 * in a fixed order, then a web map entry is added when some app can open its URL.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.renraro.unitedstatesmedicine.home.bean.MapBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航用的地图应用: 百度(0), 高德(1), 腾讯(2), 谷歌网页(3).
 */
public class ActiivtyUtils {

    /** 应用是否已安装 */
    public static boolean isAvilible(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that isn't installed. Flags 0
        // asks for nothing beyond that check.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 可用的地图: 已安装的地图应用, 能打开网页时再加谷歌地图 */
    public static List<MapBean> getMapTypes(Context context) {
        List<MapBean> list = new ArrayList<>();
        add(context, list, "com.baidu.BaiduMap", "百度地图", 0);
        add(context, list, "com.autonavi.minimap", "高德地图", 1);
        add(context, list, "com.tencent.map", "腾讯地图", 2);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps"));
        // Checks that some app, usually a browser, can open the URL. The list is empty only when
        // no map app is installed and nothing can open it. For example, only the second app
        // installed plus a browser gives types 1 and 3.
        if (web.resolveActivity(context.getPackageManager()) != null) {
            MapBean bean = new MapBean();
            bean.name = "谷歌地图";
            bean.type = 3;
            list.add(bean);
        }
        return list;
    }

    private static void add(Context context, List<MapBean> list, String packageName, String name, int type) {
        if (isAvilible(context, packageName)) {
            MapBean bean = new MapBean();
            bean.name = name;
            bean.type = type;
            list.add(bean);
        }
    }
}
