package com.renraro.unitedstatesmedicine.shopping.bean;

import java.io.Serializable;

/**
 * One goods category of the shop home grid.
 */
public class GoodsIndexBean implements Serializable {

    private long id;
    private String name;
    private String pic;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
