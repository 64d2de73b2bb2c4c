/*
 * Institution details for the review page: name, category id, address and picture, all kept as
 * strings with getters only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * 评价页的机构信息
 */
public class AppoCommentHos implements Serializable {
    private String name;
    private String cat_id;
    private String address;
    private String pic;

    public String getName() {
        return name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getAddress() {
        return address;
    }

    public String getPic() {
        return pic;
    }
}
