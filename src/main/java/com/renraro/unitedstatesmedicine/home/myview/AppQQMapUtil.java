package com.renraro.unitedstatesmedicine.home.myview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 调起腾讯地图的路线规划.
 */
public class AppQQMapUtil {

    /**
     * @param type      路线类型: drive, bus, walk
     * @param from      起点名称, 空为当前位置
     * @param fromcoord 起点坐标 "纬度,经度"
     * @param coordType 坐标类型: 1 GPS, 2 腾讯坐标
     * @param to        终点名称
     * @param tocoord   终点坐标 "纬度,经度"
     * @param policy    驾车策略
     * @param referer   调用方名称
     */
    public static void invokeNavi(Context context, String type, String from, String fromcoord, String coordType,
                                  String to, String tocoord, String policy, String referer) {
        StringBuilder sb = new StringBuilder("qqmap://map/routeplan?type=").append(type);
        append(sb, "from", from);
        append(sb, "fromcoord", fromcoord);
        append(sb, "to", to);
        append(sb, "tocoord", tocoord);
        append(sb, "policy", policy);
        append(sb, "coord_type", coordType);
        append(sb, "referer", referer);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.setPackage("com.tencent.map");
        context.startActivity(intent);
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append('&').append(key).append('=').append(Uri.encode(value));
        }
    }
}
