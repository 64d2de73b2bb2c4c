/*
 * Holds only the consulting person's name, and it is read-only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 咨询账单中的咨询人.
 */
public class ConsultPersonBean implements Serializable {
    private String name;

    public ConsultPersonBean() {
    }

    public String getName() {
        return name;
    }
}
