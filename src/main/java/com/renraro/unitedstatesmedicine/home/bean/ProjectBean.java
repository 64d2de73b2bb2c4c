package com.renraro.unitedstatesmedicine.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Row item for a multi-type list adapter: it carries a name, address, city, phone, string
 * coordinates, two star ratings, a picture and one product's name, price and picture, and reports
 * its row kind through getItemType. Each instance starts as CONTENT; setItem_type switches it to
 * FOOT or FOOT2 so the adapter draws a different layout for that row.
 */
public class ProjectBean implements Serializable,MultiItemEntity{
    /**
     * Row-type codes returned by getItemType; the adapter maps each code to one layout, so the
     * three values must stay distinct.
     */
    public static final int CONTENT = 1;
    public static final int FOOT = 2;
    public static final int FOOT2 = 3;
    private String address;
    private String city;
    /**
     * Coordinates are stored as strings and must be parsed before any numeric use.
     */
    private String lng;
    private String lat;
    private String belong_to;
    private long id;
    private int cat_id;
    private String name;
    private String pic;
    private String comm_star;
    private String star;
    private String phone;
    private String pro_name;
    private String pro_price;
    private String pro_pic;
    private int item_type=CONTENT;

    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getCity() {
        return city;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    // The "from" name is served in the belong_to field
    public String getFrom_name() {
        return belong_to;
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

    /**
     * Static accessor for the FOOT constant, which equals 2.
     */
    public static int getFOOT() {
        return FOOT;
    }
}
