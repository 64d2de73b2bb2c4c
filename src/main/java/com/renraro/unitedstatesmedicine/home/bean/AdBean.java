/*
 * Holds one ad entry as a picture string plus an int type and a long type_id, read only through
 * getters.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class AdBean implements Serializable {
    private String pic;
    private int type;
    private long type_id;

    public AdBean() {
    }

    public String getPic() {
        return pic;
    }


    public int getType() {
        return type;
    }



    public long getType_id() {
        return type_id;
    }

}
