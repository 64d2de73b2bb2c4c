/*
 * Callbacks for a scanning screen: department and doctor data, scan success, and token and request
 * errors.
 */
package com.renraro.unitedstatesmedicine.base.view;

public interface IZxingView {

    void getTokenError();
    void getQuestError(String errMsg);
    void getData(long deptId,String deptName,long doctorId,String doctorName,String deptImgUrl);
    void scannerSucc();
}
