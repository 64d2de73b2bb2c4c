package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.AboutBean;

import java.util.ArrayList;

/**
 * View for the about screen. List results, the thumbnail string list and a single item arrive
 * through separate callbacks.
 */
public interface IAboutView {
    /**
     * 获取列表
     *
     * @param list
     */
    public void getUserTeam(ArrayList<AboutBean> list);
    /**
     * 获取列表
     *
     * @param aboutBeans
     */
    public void getVideo_thumb(ArrayList<String> aboutBeans);

    /**
     * 获取列表
     *
     * @param bean
     */
    public void getUserTeam2(AboutBean bean);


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
