/*
 * Subclass that changes only the shared element name, adding the list item it was opened from.
 */
package com.jaldabex.mycommonlibrary.photoview.adapter;

import android.app.Activity;

import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;

/**
 * 从列表某一项打开的大图适配器：共享元素名带上列表项位置（item 为 -1 时不带）
 */
public class LargeImgZoomPageAdapter3 extends LargeImgZoomPageAdapter {

    private final int item;

    public LargeImgZoomPageAdapter3(Activity activity, IPictureCallBack iPictureCallBack, boolean isSave, int item) {
        super(activity, iPictureCallBack, isSave);
        this.item = item;
    }

    @Override
    protected String getTransitionName(int position) {
        // Example: position 1 with item 4 gives "pic_share1item4"; with item -1 it gives
        // "pic_share1".
        return item == -1 ? super.getTransitionName(position) : super.getTransitionName(position) + "item" + item;
    }
}
