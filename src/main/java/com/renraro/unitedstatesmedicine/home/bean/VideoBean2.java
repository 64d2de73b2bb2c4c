/*
 * Has the same fields and chained setters as VideoBean but is a separate type, so one cannot be
 * passed where the other is expected. Each setter returns this.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import com.renraro.unitedstatesmedicine.base.bean.MsgModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoBean2 implements Serializable {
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

    public VideoBean2 setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public MsgModel getMsgModel() {
        return msgModel;
    }

    public VideoBean2 setMsgModel(MsgModel msgModel) {
        this.msgModel = msgModel;
        return this;
    }

    public ArrayList<MsgModel> getMsgModels() {
        return msgModels;
    }

    public VideoBean2 setMsgModels( ArrayList<MsgModel> msgModels) {
        this.msgModels = msgModels;
        return this;
    }

    public ArrayList<Long> getIds() {
        return ids;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getIds.
     */
    public VideoBean2 setIds(ArrayList<Long> ids) {
        this.ids = ids;
        return this;
    }

    public String getCode() {
        return code;
    }

    public VideoBean2 setCode(String code) {
        this.code = code;
        return this;
    }
}
