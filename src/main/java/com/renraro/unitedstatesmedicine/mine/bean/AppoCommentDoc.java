/*
 * Doctor details shown on the review page: name, position and picture, all strings with getters
 * only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

/**
 * 评价页的医生信息
 */
public class AppoCommentDoc implements Serializable {
    private String name;
    private String position;
    private String pic;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getPic() {
        return pic;
    }
}
