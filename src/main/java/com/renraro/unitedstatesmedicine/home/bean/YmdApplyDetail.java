/*
 * Holds one application detail: ids, an end time, counts, money as a String and bill_money as a
 * double, task and loan flags, and a list of Project entries. Only getters are provided, so every
 * field is read-only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YmdApplyDetail implements Serializable {
    private long id, end_time;//id，到期时间
    private int conf, number;
    /**
     * bill_money is a double while money is a String, so the two amounts need different handling
     * before they can be compared.
     */
    private double bill_money;
    private String money, ho_id, doc_id, validity;//额度，医院id，科室id，备注

    private boolean is_task, is_loan;
    /**
     * Non-static inner class: each instance holds a reference to its enclosing YmdApplyDetail, and
     * it implements Serializable.
     */
    public class Project implements Serializable {
        private String name;
        private long id;

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }
    }

    /**
     * Holds Project objects, each with a name and a long id, rather than bare ids; it is null when
     * absent.
     */
    private ArrayList<Project> project_id;

    public boolean isIs_task() {
        return is_task;
    }

    public long getId() {
        return id;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getConf() {
        return conf;
    }

    public String getMoney() {
        return money;
    }

    public String getHo_id() {
        return ho_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public double getBill_money() {
        return bill_money;
    }

    /**
     * Returns the validity field, since this class has no field named remark.
     */
    public String getRemark() {
        return validity;
    }

    public int getNumber() {
        return number;
    }

    public boolean isIs_loan() {
        return is_loan;
    }

    public ArrayList<Project> getProject_id() {
        return project_id;
    }
}
