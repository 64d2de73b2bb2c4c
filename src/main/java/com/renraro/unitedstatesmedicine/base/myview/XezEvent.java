/*
 * A one-method callback that the guide dialog's confirm button calls.
 */
package com.renraro.unitedstatesmedicine.base.myview;

/**
 * 首次进入的引导弹框点击“去看看”的回调
 */
public interface XezEvent {
    void click();
}
