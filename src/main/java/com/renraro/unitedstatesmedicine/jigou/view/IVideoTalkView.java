/*
 * Declares callbacks through which room, payment, membership and error results reach a video talk
 * view; the interface fixes no call order.
 */
package com.renraro.unitedstatesmedicine.jigou.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.home.bean.HospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.VideoReturn;
import com.renraro.unitedstatesmedicine.online.bean.CheckBean;

public interface IVideoTalkView {

    void getConf(String name, String pic, String hos);

    void getData(String room_id, String distance, ConsultBean consultant, HospitalBean hospital);

    void getMsg(CheckBean msg);
    /**
     * Room callbacks report only a success flag, without a reason.
     */
    void creatRoomSucc(boolean isSucc);
    void dismissRoomSucc(boolean isSucc);
    void enterRoomSucc(boolean isSucc);
    void getPay_parm(RechargerQuestBean bean);
    void getPay_parms(VideoReturn bean);
    /**
     * Pairs the success flag with message text.
     */
    void getChangeVip(boolean isSucc,String msg);
    void getQuestError(String errorMessage);

    /**
     * Unlike getQuestError, carries no message.
     */
    void getTokenError();
}
