/*
 * Holds one listing: its id and cat_id, name and picture, comm_star and star ratings, address and
 * phone, plus a product name, price and picture. Ratings and price are strings, so callers must
 * parse them before comparing or adding them.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class CheapBean implements Serializable {
    private long id;
    private int cat_id;
    private String name;
    private String pic;
    private String comm_star;
    private String star;
    private String address;
    private String phone;
    private String pro_name;
    /**
     * Text rather than a number, so parsing can fail on empty or non-numeric values.
     */
    private String pro_price;
    private String pro_pic;

    public CheapBean() {
    }


    public long getId() {
        return id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getComm_star() {
        return comm_star;
    }

    public String getStar() {
        return star;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getPro_price() {
        return pro_price;
    }

    public String getPro_pic() {
        return pro_pic;
    }
}
