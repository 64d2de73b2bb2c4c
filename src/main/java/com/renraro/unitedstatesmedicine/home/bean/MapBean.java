package com.renraro.unitedstatesmedicine.home.bean;

/**
 * Mutable pair of a name and an int type, both public fields.
 */
public class MapBean {
    public String name;
    public int type;
}
