/*
 * A Serializable response that holds a result code and info text, a room id, consultant and
 * hospital details, a distance string, and login credentials, all exposed through getters only.
 */
package com.renraro.unitedstatesmedicine.online.bean;

import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.home.bean.HospitalBean;

import java.io.Serializable;

public class UserSignReturn implements Serializable {
    private int result;
    private String info;
    private String room_id;
    private ConsultBean consultant;
    private HospitalBean hospital;
    private String distance;
    private long sdkAppID;    //AppID
    /**
     * Stored as a long here, whereas LoginInfo keeps accType as a String, so copying it across
     * needs a conversion.
     */
    private long accountType;   //AccType
    private String userID;
    private String userSig;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public String getRoom_id() {
        return room_id;
    }

    /**
     * LoginInfo stores sdkAppID as a long, but its full constructor takes an int, so passing this
     * value there needs a narrowing cast.
     */
    public long getSdkAppID() {
        return sdkAppID;
    }

    public long getAccountType() {
        return accountType;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getDistance() {
        return distance;
    }

    public ConsultBean getConsultant() {
        return consultant;
    }

    public HospitalBean getHospital() {
        return hospital;
    }
}
