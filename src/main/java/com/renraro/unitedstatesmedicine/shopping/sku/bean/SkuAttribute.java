package com.renraro.unitedstatesmedicine.shopping.sku.bean;

import java.io.Serializable;

/**
 * One attribute of a sku, e.g. key 规格, value 500ml.
 */
public class SkuAttribute implements Serializable {

    private String key;
    private String value;

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
