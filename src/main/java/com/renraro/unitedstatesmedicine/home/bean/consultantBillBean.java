/*
 * A Serializable record with numeric id and appointment values and name, ho_id, pic and position
 * strings. It has getters only; ho_id is held as a String even though id is a long.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class consultantBillBean implements Serializable {
    private long id;
    private long appointment;
    private String name;
    private String ho_id;
    private String pic;
    private String position;

    public long getId() {
        return id;
    }

    public long getAppointment() {
        return appointment;
    }

    public String getName() {
        return name;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getPic() {
        return pic;
    }

    public String getPosition() {
        return position;
    }
}
