/*
 * Holds one entry of the icon list in HomeDataAdReturn: an int res, a title, a pic string and an
 * int type.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeHosBean implements Serializable {
    private int res;
    private String title;
    private String pic;
    private int type;

    public int getRes() {
        return res;
    }

    /**
     * setName and getName write and read the title field; the class has no field called name.
     */
    public void setName(String title) {
        this.title = title;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getName() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }
}
