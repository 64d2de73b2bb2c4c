/*
 * Wraps a result code and info message around one YmdShuoBean in vo; vo is null when the data
 * carries none.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class YmdShuoBean2 implements Serializable {


    private int result;
    private String info;
    private YmdShuoBean vo;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public YmdShuoBean getVo() {
        return vo;
    }

}
