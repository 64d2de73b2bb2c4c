/*
 * One region entry in the picker list, with its numeric id and display name.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * 省/市/区 列表中的一项：地区id和名称
 */
public class AddressAddBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
