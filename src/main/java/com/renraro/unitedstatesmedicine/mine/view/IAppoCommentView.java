package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentConsult;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentDoc;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentHos;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentPerson;

/**
 * Hospital, doctor, service and personal info come through separate callbacks. Errors come in two
 * forms: onError carries text and getOnerror does not.
 */
public interface IAppoCommentView {
    /**
     * 获取医院信息
     *
     * @param bean
     */
    public void getHos(AppoCommentHos bean);

    /**
     * 获取医生信息
     *
     * @param bean
     */
    public void getDoc(AppoCommentDoc bean);

    /**
     * 获取服务信息
     *
     * @param bean
     */
    public void getConsult(AppoCommentConsult bean);

    /**
     * 获取个人
     *
     * @param bean
     */
    public void getPerson(AppoCommentPerson bean);

    /**
     * 错误信息
     *
     * @param str
     */
    public void onError(String str);

    /**
     * 错误信息
     */
    public void getOnerror();

    /**
     * 成功
     *
     * @param flag
     */
    public void getHosSucc(boolean flag);
}
