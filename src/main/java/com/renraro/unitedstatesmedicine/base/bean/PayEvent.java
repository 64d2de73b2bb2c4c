/*
 * Carries a success flag and an integer type; both setters return this, so an event can be built
 * in one chained expression such as new PayEvent().setSuccess(true).setType(1).
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class PayEvent implements Serializable {
    private boolean isSuccess;

    public int getType() {
        return type;
    }

    public PayEvent setType(int type) {
        this.type = type;
        return this;
    }

    private int type;

    public boolean isSuccess() {
        return isSuccess;
    }

    public PayEvent setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }
}
