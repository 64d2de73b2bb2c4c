/*
 * Describes one saved address for a multi-type list: ids, consignee, region parts, street address,
 * phone, flags and times stored as long values. It also keeps an item type and a state flag that
 * callers change.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class UserAddressListBean implements Serializable, MultiItemEntity {

    /**
     * getItemType returns one of these constants: CONTENT for an address row and FOOT for a footer
     * row.
     */
    public static final int CONTENT = 1;
    public static final int FOOT = 2;


    private int id;
    private int user_id;
    private String consignee;
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private String tel;
    private int isdelete;
    private int status;
    private long create_time;
    private long update_time;
    private int is_default;
    /**
     * type holds the list item type, not a kind of address; getItemType returns it.
     */
    private int type;
    /**
     * isState is public and also has a getter and setter, so callers can change it either way. It
     * starts at 0 on every new instance.
     */
    public int isState=0;

    /**
     * Starts each entry as CONTENT; setType can change it to FOOT.
     */
    public UserAddressListBean() {
        type = CONTENT;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getIs_default() {
        return is_default;
    }


    public void setType(int type) {
        this.type = type;
    }

    public int getIsState() {
        return isState;
    }

    public void setIsState(int isState) {
        this.isState = isState;
    }
}
