/*
 * Holds a single pic string, readable through getPic.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class PostsListBean implements Serializable {


    private String pic;

    public String getPic() {
        return pic;
    }
}
