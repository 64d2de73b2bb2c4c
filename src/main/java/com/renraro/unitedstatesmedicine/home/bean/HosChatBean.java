/*
 * Models one chat message: client and sender ids, content, item type, code, msg, user name,
 * picture and a length. Every setter returns this, so a message can be built in one chained
 * expression such as new HosChatBean().setClient_id(id).setContent(text).setItem_type(kind).
 * Fields left unset stay null, or 0 for length.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

public class HosChatBean implements Serializable {
    private String client_id;
    private String content;
    private String from_id;
    private String item_type;
    private String code;
    private String msg;
    private String user_name;
    private String pic;
    /**
     * length is the only int field; it stays 0 until setLength is called.
     */
    private int length;


    public int getLength() {
        return length;
    }

    /**
     * Returning this instead of void is what makes chaining work; changing any setter to void
     * breaks callers that chain through it.
     */
    public HosChatBean setLength(int length) {
        this.length = length;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public HosChatBean setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public String getUser_name() {
        return user_name;
    }

    public HosChatBean setUser_name(String user_name) {
        this.user_name = user_name;
        return this;
    }

    public HosChatBean setClient_id(String client_id) {
        this.client_id = client_id;
        return this;
    }

    public HosChatBean setItem_type(String item_type) {
        this.item_type = item_type;
        return this;
    }

    public HosChatBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getFrom_id() {
        return from_id;
    }

    public HosChatBean setFrom_id(String from_id) {
        this.from_id = from_id;
        return this;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getContent() {
        return content;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getCode() {
        return code;
    }

    public HosChatBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public HosChatBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
