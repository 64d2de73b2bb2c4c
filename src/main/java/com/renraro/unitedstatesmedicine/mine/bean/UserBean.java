/*
 * Holds a user's profile and flags: names, codes, ids, a message count, a state, switches and
 * picture or banner strings. The class only exposes getters and assigns no field itself, so values
 * are written into its private fields directly.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    private String user_name;
    private String loans_code;
    /**
     * type_id is stored as an int but getType_id returns a long, so the value is widened with no
     * change. For example, 5 is read back as 5L.
     */
    private int type_id;
    private boolean is_service;

    /**
     * type and type_id are separate fields with separate getters.
     */
    private int type;
    private long id;
    private String qq;
    private int is_pop;
    private String name;
    private String pic;
    private String identity;
    private int msg_number;
    private String state;
    private boolean team_switch;

    private String qr_code;

    private String banner;

    public String getUser_name() {
        return user_name;
    }

    public String getLoans_code() {
        return loans_code;
    }

    public long getType_id() {
        return type_id;
    }

    public boolean isIs_service() {
        return is_service;
    }

    public int getMsg_number() {
        return msg_number;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getQq() {
        return qq;
    }

    public int getIs_pop() {
        return is_pop;
    }

    public String getIdentity(){
        return identity;
    }

    public String getState() {
        return state;
    }

    public boolean isTeam_switch() {
        return team_switch;
    }

    public String getBanner() {
        return banner;
    }

    public String getQr_code() {
        return qr_code;
    }
}
