/*
 * Response for the team screen: a result code, info text, a real-name flag, a QR code string, one
 * UserTeamDetailBean summary and the list of UserTeamBean members, all read-only.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserTeamReturn implements Serializable {

    /**
     * result : 1
     * info :
     * is_real : true
     * detail : {"pic":"","level_one":0,"level_two":0,"distribute":15,"commission":7500,"all_commission":7500,"money":10000}
     * team : [{"user_id":"","pic":"","number":0,"name":"","add_time":"null"}]
     */

    private int result;
    private String info;
    /**
     * This is a boolean here, while each UserTeamBean carries its own is_real as an int.
     */
    private boolean is_real;
    private String qr_code;
    private UserTeamDetailBean detail;
    private ArrayList<UserTeamBean> team;

    public UserTeamDetailBean getDetail() {
        return detail;
    }

    public int getResult() {
        return result;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getInfo() {
        return info;
    }

    public boolean isIs_real() {
        return is_real;
    }

    /**
     * Returns the member list itself; if the field was never assigned it is null, since Java
     * fields default to null.
     */
    public ArrayList<UserTeamBean> getTeam() {
        return team;
    }
}
