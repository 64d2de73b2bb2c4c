/*
 * Carries ho_id, a numeric type and a string types value alongside the result code and info
 * message of a response, all read-only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class CodeBean implements Serializable {
    private long ho_id;
    private int type;//1-医院，2-医生，3-咨询师
    private String types;
    private int result;
    private String info;

    public long getHo_id() {
        return ho_id;
    }

    public int getType() {
        return type;
    }

    public String getTypes() {
        return types;
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
