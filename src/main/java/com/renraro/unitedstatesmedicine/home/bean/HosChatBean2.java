/*
 * Holds a chat message with a recipient client id, a nested HosChatBean3 content, a type string,
 * sender and user pictures, a user name, a sender id and a length, all read-only.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HosChatBean2 implements Serializable {
    private String to_client_id;
    private HosChatBean3 content;
    private String type;
    private String from_pic;
    private String user_name;
    private String pic;
    private String from_id;
    private int length;

    public int getLength() {
        return length;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPic() {
        return pic;
    }

    public String getFrom_pic() {
        return from_pic;
    }

    /**
     * getFrom_name and getUser_name both return user_name; the class has no separate from_name
     * field.
     */
    public String getFrom_name() {
        return user_name;
    }

    public String getType() {
        return type;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    /**
     * content is an object here, unlike HosChatBean where content is a String; its item type and
     * msg are read from that object.
     */
    public HosChatBean3 getContent() {
        return content;
    }
}
