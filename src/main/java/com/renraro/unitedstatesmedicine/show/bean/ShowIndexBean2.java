/*
 * Holds a single picture string, readable through its getter only.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class ShowIndexBean2 implements Serializable {

    private String pic;

    public String getPic() {
        return pic;
    }
}
