/*
 * Bundles two code strings, a list of long ids, a list of MsgModel and one MsgModel. Every setter
 * returns this, so a value is built by chaining, e.g. new VideoBean().setCode(c).setIds(ids).
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.renraro.unitedstatesmedicine.base.bean.MsgModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoBean implements Serializable {
    private String code, code2;
    /**
     * ids holds boxed Long values, so any element may be null, and unboxing a null one throws
     * NullPointerException.
     */
    private ArrayList<Long> ids;
    private ArrayList<MsgModel> msgModels;
    private MsgModel msgModel;

    public String getCode2() {
        return code2;
    }

    public VideoBean setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public MsgModel getMsgModel() {
        return msgModel;
    }

    public VideoBean setMsgModel(MsgModel msgModel) {
        this.msgModel = msgModel;
        return this;
    }

    public ArrayList<MsgModel> getMsgModels() {
        return msgModels;
    }

    public VideoBean setMsgModels( ArrayList<MsgModel> msgModels) {
        this.msgModels = msgModels;
        return this;
    }

    public ArrayList<Long> getIds() {
        return ids;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getIds.
     */
    public VideoBean setIds(ArrayList<Long> ids) {
        this.ids = ids;
        return this;
    }

    public String getCode() {
        return code;
    }

    public VideoBean setCode(String code) {
        this.code = code;
        return this;
    }
}
