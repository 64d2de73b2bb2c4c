/*
 * Bundles a result code and info text with a times string, a HomeConsultantOppo in appo, a
 * consultantBillBean and a ConsultPersonBean.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class ConsultReturn implements Serializable {
    private int result;
    private String info;
    private String times;
    private HomeConsultantOppo appo;
    private consultantBillBean consultant;
    private ConsultPersonBean person;

    public ConsultReturn() {
    }

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the same times field as getTimes; both names read one value.
     */
    public String getTime() {
        return times;
    }

    public HomeConsultantOppo getAppo() {
        return appo;
    }

    public consultantBillBean getConsultant() {
        return consultant;
    }

    public String getTimes() {
        return times;
    }

    public ConsultPersonBean getPerson() {
        return person;
    }
}
