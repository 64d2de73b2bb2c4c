/*
 * A plain LinearLayoutManager with the default vertical orientation, changing no layout or scroll
 * behavior.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 横向分类条的布局管理器.
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }
}
