/*
 * Holds four string fields for one entry; the class declares no accessors, so no method shown here
 * reads or writes them.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class OrderDistributeBean implements Serializable {

    private String id;
    private String order_amount;
    private String order_status;
    private String create_time;

}
