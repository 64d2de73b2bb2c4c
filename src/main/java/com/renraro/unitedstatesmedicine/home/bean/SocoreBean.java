/*
 * Holds one detail record carried by SocoreReturn: an int age, a double point, and strings for
 * qr_code, pic, name, sex and img, each exposed only through a getter.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class SocoreBean implements Serializable {
    private int age;
    private double point;
    private String qr_code, pic, name, sex, img;

    public double getPoint() {
        return point;
    }

    public String getSex() {
        return sex;
    }

    public String getImg() {
        return img;
    }

    public int getAge() {
        return age;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }
}
