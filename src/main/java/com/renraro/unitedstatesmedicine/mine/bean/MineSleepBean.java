/*
 * Describes one selectable entry with id, name, two pictures and a music value, plus a mutable int
 * type starting at 0.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class MineSleepBean implements Serializable {
    private int type=0;
    private long id;
    private String name;
    private String pic;
    private String pic2;
    private String music;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getMusic() {
        return music;
    }

    public int getType() {
        return type;
    }

    /**
     * type is the only field with a setter, and this class gives its values no meaning.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getPic2() {
        return pic2;
    }
}
