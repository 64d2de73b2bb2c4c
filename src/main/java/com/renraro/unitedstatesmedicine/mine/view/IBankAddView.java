/*
 * Reports a submit result as a message plus a boolean, or a login-token error.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IBankAddView {
    /**
     * 结果
     *
     * @param msg
     */
    public void submitSucc(String msg, boolean code);

    /**
     * 登录错误
     */
    public void getTokenError();
}
