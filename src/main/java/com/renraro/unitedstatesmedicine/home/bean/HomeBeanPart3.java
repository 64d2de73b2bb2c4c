/*
 * Holds an entry of id, name and picture; setName returns this, so the name can be set within the
 * expression that creates the object.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HomeBeanPart3 implements Serializable {
    private long id;
    private String name;
    private String pic;

    public HomeBeanPart3() {
    }

    public String getName() {
        return name;
    }

    public HomeBeanPart3 setName(String name) {
        this.name = name;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public long getId() {
        return id;
    }
}
