/*
 * Callbacks a SKU view raises to its listener: one for a chosen GoodsDetailAttr, and a paired
 * select/unselect callback for SkuAttribute values.
 */
package com.renraro.unitedstatesmedicine.shopping.sku.view;

import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetailAttr;
import com.renraro.unitedstatesmedicine.shopping.sku.bean.SkuAttribute;

public interface OnSkuListener {

    /**
     * 选中规格某个属性
     */
    void onSkuSelected(GoodsDetailAttr goodsDetailAttr);
    /**
     * 当属性值选择
     */
    void onSelect(SkuAttribute skuAttribute);

    /**
     * 当属性未被选择
     */
    void onUnselected(SkuAttribute skuAttribute);

}
