package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * Per-day record holding a day number, a long date, four int codes (type, record, set_type,
 * note_type) and text content. Only isLoad, note_type and content can change after construction;
 * the rest have getters only.
 */
public class MensesDetailBean implements Serializable{
    private int day;
    private long date;
    private int type;
    private int record;
    private int set_type;
    private int note_type;
    private String content;
    /**
     * Starts true for every new instance; setLoad is the only way to clear it.
     */
    private boolean isLoad=true;

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public int getDay() {
        return day;
    }

    public long getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getRecord() {
        return record;
    }

    public int getSet_type() {
        return set_type;
    }

    public int getNote_type() {
        return note_type;
    }

    public String getContent() {
        return content;
    }

    public void setNote_type(int note_type) {
        this.note_type = note_type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
