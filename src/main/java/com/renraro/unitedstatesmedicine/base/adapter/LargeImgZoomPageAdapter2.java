/*
 * Extends the library's zoomable image pager adapter so the page on screen can be reached from
 * outside. Each time the pager sets its primary item, the view with id image inside that page is
 * stored in mCurrentView.
 */
package com.renraro.unitedstatesmedicine.base.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renraro.unitedstatesmedicine.R;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;
import com.jaldabex.mycommonlibrary.photoview.adapter.LargeImgZoomPageAdapter;

/**
 * 秀场图片大图浏览：在通用大图适配器上记下当前显示的图片（返回列表时随事件带回）
 */
public class LargeImgZoomPageAdapter2 extends LargeImgZoomPageAdapter {
    // 当前页的图片控件
    public View mCurrentView;

    /**
     * @param item   列表里的第几项（共享元素是整个 pager，由页面设置）
     * @param isSave 长按是否可保存
     */
    public LargeImgZoomPageAdapter2(Activity activity, IPictureCallBack callBack, int item, boolean isSave, int height, int width) {
        super(activity, callBack, isSave);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast treats object as the page view itself; if that page has no R.id.image,
        // mCurrentView becomes null.
        super.setPrimaryItem(container, position, object);
        mCurrentView = ((View) object).findViewById(R.id.image);
    }
}
