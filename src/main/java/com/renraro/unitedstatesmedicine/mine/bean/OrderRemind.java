/*
 * Holds five int counters, read through getters only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class OrderRemind implements Serializable {

    private int no_pay;
    private int no_send;
    private int no_rece;
    private int no_comm;
    private int refund;

    /**
     * Getter names differ from the field names: each getWait_*_num returns the matching no_*
     * field, and getWait_exit_num returns refund.
     */
    public int getWait_pay_num() {
        return no_pay;
    }

    public int getWait_send_num() {
        return no_send;
    }

    public int getWait_receiver_num() {
        return no_rece;
    }

    public int getWait_comment_num() {
        return no_comm;
    }

    public int getWait_exit_num() {
        return refund;
    }
}
