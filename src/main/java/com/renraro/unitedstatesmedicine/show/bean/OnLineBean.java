/*
 * Holds one long time value; setTime returns this so that calls can be chained.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;

public class OnLineBean implements Serializable {

    private long time;

    public long getTime() {
        return time;
    }

    public OnLineBean setTime(long time) {
        this.time = time;
        return this;
    }
}
