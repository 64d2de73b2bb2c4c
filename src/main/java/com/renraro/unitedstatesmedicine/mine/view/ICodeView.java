package com.renraro.unitedstatesmedicine.mine.view;

/**
 * getList receives a single int result, not a list.
 */
public interface ICodeView {
    /**
     * 处理结果
     * @param i
     */
    public void getList(int i);

    /**
     * 错误
     *
     * @param msg
     */
    public void getQuestError(String msg);

    /**
     * 登录错误
     */
    public void getTokenError();
}
