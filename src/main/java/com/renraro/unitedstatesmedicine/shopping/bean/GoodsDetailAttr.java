/*
 * Represents one purchasable option of a product: its id, owning goods id, name, price string and
 * stock number, plus a list of SkuAttribute values. Only attributes and id have setters, so these
 * two can be filled or replaced after the object is built.
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import com.renraro.unitedstatesmedicine.shopping.sku.bean.SkuAttribute;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailAttr implements Serializable {


    private List<SkuAttribute> attributes;
    /**
     * id : 39
     * goods_id : 241
     * name : 测试快点
     * price : 32.00
     * number : 97
     */

    private long id;
    /**
     * goods_id is an int here, while the option's own id is a long.
     */
    private int goods_id;
    private String name;
    private long number;
    private String price;


    public long getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public long getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }


    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }
}
