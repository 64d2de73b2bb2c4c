/*
 * Callback pair: onItemSure delivers the confirmed MapBean, and onItemCancel reports a dismissal
 * with no value.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.MapBean;

public interface IChoicePop {
    void onItemSure(MapBean mapBean);

    void onItemCancel();
}
